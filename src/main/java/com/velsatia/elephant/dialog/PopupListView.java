/*
 * Shows the nameKey values of a fastjson array as a drop-down list in a PopupWindow and reports
 * the clicked entry's nameKey and idKey values. refresh() rebuilds the adapter's backing names
 * from the current array; it runs at construction, in setData and before every showing, so the
 * array must be non-null from the start. A click reads the entry at the same position in the
 * array, so names and array stay aligned by index.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏下方弹出的列表：显示 nameKey 字段，点一项交回 (name, id)，id 一律为字符串。
 * focusable 为 true 时点外面或返回键关闭。
 */
public class PopupListView {
    /**
     * Read by refresh() and by clicks; replaced only through setData.
     */
    private JSONArray list;
    private String idKey, nameKey;
    private PopupWindow popupWindow;
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private OnConfirmListener mOnConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(String name, String id);
    }

    public PopupListView(Activity activity, JSONArray list, String idKey, String nameKey, boolean focusable) {
        this.list = list;
        this.idKey = idKey;
        this.nameKey = nameKey;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_list_view, null);
        ListView lv_list = (ListView) view.findViewById(R.id.lv_popup_list);
        adapter = new ArrayAdapter<>(activity, R.layout.pop_item_text, R.id.tv_pop_item, names);
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject item = PopupListView.this.list.getJSONObject(position);
                // The entry is read before the popup closes, and the listener runs after it has
                // closed.
                popupWindow.dismiss();
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(item.getString(PopupListView.this.nameKey), item.getString(PopupListView.this.idKey));
                }
            }
        });
        // The focusable flag also decides whether touches outside the popup close it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setOutsideTouchable(focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        refresh();
    }

    public void setData(JSONArray list) {
        this.list = list;
        refresh();
    }

    public void setmOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    /**
     * 在 anchor 正下方显示；列表在显示时重新读取
     */
    public void showPopupWindow(View anchor) {
        // Refreshes first so changes made to the same array object since the last call are shown.
        refresh();
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Clears and refills names in array order, one name per entry.
     */
    private void refresh() {
        names.clear();
        for (int i = 0; i < list.size(); i++) {
            names.add(list.getJSONObject(i).getString(nameKey));
        }
        adapter.notifyDataSetChanged();
    }
}
