/*
 * Account picker that refetches the list on every show. It fills list with the raw accounts and
 * names with their bank_account labels at matching positions, so a clicked row's position indexes
 * straight into list. A successful reply replaces both, toggles the empty view and refreshes the
 * adapter; on failure the server message is toasted and the previous rows remain. A click
 * dismisses the dialog, then reports that account's bank_account and id to the listener if one is
 * set.
 */
package com.velsatia.elephant.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择提现账户：打开时自己请求 bank/lists，点一项交回 (bank_account, id)。
 */
public class PopSelectAccount extends Dialog {
    private Activity activity;
    private ListView lv_account;
    private View tv_empty;
    /**
     * Starts empty so list is never null, even before the first reply.
     */
    private JSONArray list = new JSONArray();
    /**
     * The adapter reads this same List object, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private OnConfirmListener mOnConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(String bank_account, String id);
    }

    public PopSelectAccount(Activity activity) {
        super(activity, R.style.ElephantDialog);
        this.activity = activity;
        setContentView(R.layout.pop_select_account);
        lv_account = (ListView) findViewById(R.id.lv_select_account);
        tv_empty = findViewById(R.id.tv_select_account_empty);
        adapter = new ArrayAdapter<>(activity, R.layout.pop_item_text, R.id.tv_pop_item, names);
        lv_account.setAdapter(adapter);
        lv_account.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject item = list.getJSONObject(position);
                dismiss();
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(item.getString("bank_account"), item.getString("id"));
                }
            }
        });
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setmOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    @Override
    public void show() {
        // The dialog appears first; rows from an earlier opening stay visible until the new reply
        // arrives.
        super.show();
        LxRequest.getInstance().request(activity, WebUrl.METHOD_BANK_LIST, new HashMap<String, String>(), handler, 1, true, "", true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2146) {
                JSONObject object = (JSONObject) msg.obj;
                if (object.getInteger("status") == 0) {
                    JSONArray data = object.getJSONArray("data");
                    // A missing data array is treated as empty, which shows the empty view.
                    list = data == null ? new JSONArray() : data;
                    names.clear();
                    for (int i = 0; i < list.size(); i++) {
                        names.add(list.getJSONObject(i).getString("bank_account"));
                    }
                    // Needed after names changes in place so the ListView redraws.
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtils.toastShort(object.getString("message"));
                }
            }
        }
    };
}
