/*
 * Multi-select dialog over a caller-owned list of groups: show() copies the items whose isShow()
 * is true into shown, puts their names in the adapter's backing list, and restores each row's
 * check from the item's checked flag. On confirm the row checks are written back to every shown
 * item, and the checked groups' names and ids are joined with commas and passed to the listener.
 * Row position i always refers to shown.get(i).
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.bean.BeanGroupItem;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 私有发单的指定接单人：列出 isShow 的分组，可多选；确定后写回各项的 checked，
 * 并交回用 "," 连接的分组名和分组 id。列表由调用方原地重新填充，打开时重新读取。
 */
public class PubGoupListDialog extends Dialog implements View.OnClickListener {
    private List<BeanGroupItem> list;
    /**
     * Parallel to names and rebuilt on each show, so items filtered out by isShow() are never
     * touched by confirm.
     */
    private List<BeanGroupItem> shown = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView lv_group;
    private View tv_empty;
    private OnConfirmListener mOnConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(String group, String groupId);
    }

    public PubGoupListDialog(List<BeanGroupItem> list, Activity activity) {
        super(activity, R.style.ElephantDialog);
        this.list = list;
        setContentView(R.layout.dialog_pub_group);
        lv_group = (ListView) findViewById(R.id.lv_pub_group);
        tv_empty = findViewById(R.id.tv_pub_group_empty);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_multiple_choice, names);
        lv_group.setAdapter(adapter);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(this);
    }

    public void setmOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    @Override
    public void show() {
        shown.clear();
        names.clear();
        for (BeanGroupItem item : list) {
            if (item.isShow()) {
                shown.add(item);
                names.add(item.getGroup_name());
            }
        }
        adapter.notifyDataSetChanged();
        // Clears leftover row checks before restoring them from the items, so choices left by a
        // cancel do not carry over to the next opening.
        lv_group.clearChoices();
        for (int i = 0; i < shown.size(); i++) {
            lv_group.setItemChecked(i, shown.get(i).isChecked());
        }
        // The empty hint shows only when no group passed the isShow() filter.
        tv_empty.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        super.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_dialog_confirm) {
            // Confirm with nothing checked only toasts and leaves the dialog open.
            if (lv_group.getCheckedItemCount() == 0) {
                ToastUtils.toastShort("请选择指定接单人");
                return;
            }
            StringBuilder group = new StringBuilder();
            StringBuilder groupId = new StringBuilder();
            // Example: rows A (id 3), B (id 5), C (id 7) with A and C checked give "A,C" and
            // "3,7", and B's checked flag is set to false.
            for (int i = 0; i < shown.size(); i++) {
                boolean checked = lv_group.isItemChecked(i);
                shown.get(i).setChecked(checked);
                if (checked) {
                    if (group.length() > 0) {
                        group.append(",");
                        groupId.append(",");
                    }
                    group.append(shown.get(i).getGroup_name());
                    groupId.append(shown.get(i).getId());
                }
            }
            dismiss();
            if (mOnConfirmListener != null) {
                mOnConfirmListener.onConfirm(group.toString(), groupId.toString());
            }
        } else {
            // Cancel writes nothing back to the items.
            dismiss();
        }
    }
}
