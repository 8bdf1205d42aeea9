/*
 * Lists the user's withdrawal accounts fetched from the server and opens an edit dialog on long
 * press. getAccountList sends a request whose reply arrives at the shared handler under code 2146;
 * on status 0 the handler rebuilds list_total and a new adapter. The same handler is given to the
 * dialog and the adapter, and code 2087 makes it fetch the list again. The list is requested in
 * initView and again in every onStart, so a first launch sends two requests.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterFinanceAccount;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.dialog.EditAccountDialog;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.LXListView;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

public class AccountManageActivity extends BaseActivity {
    /**
     * Rows currently shown, replaced on each successful reply; null until the first one arrives.
     */
    private JSONArray list_total;
    private AdapterFinanceAccount adapter;
    @BindView(R.id.ll_add_account)
    LinearLayout ll_add_account;
    private LXListView lv_account_manager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        setTitle("提现账户管理");
        initView();
    }

    private void initView() {
        lv_account_manager = (LXListView) findViewById(R.id.lv_account_manager);
        getAccountList();
        lv_account_manager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position is used directly as an index into list_total, the same
                // array the current adapter was built from.
                JSONObject jsonObject = list_total.getJSONObject(i);
                EditAccountDialog dialog = new EditAccountDialog(AccountManageActivity.this, jsonObject, handler);
                dialog.show();
                // Returning false leaves the long press unconsumed, so it is not marked as
                // handled.
                return false;
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 2087 asks for a fresh copy of the list from the server.
                case 2087:
                    getAccountList();
                    break;
                // Code 2146 carries the parsed reply to the list request.
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    if (object.getInteger("status") == 0) {
                        try {
                            // A data value that can't be read as a JSON array falls back to an
                            // empty list, which clears the screen.
                            list_total = object.getJSONArray("data");
                        } catch (Exception e) {
                            list_total = new JSONArray();
                        }
                        // A new adapter is built for every reply rather than the old one being
                        // updated.
                        adapter = new AdapterFinanceAccount(list_total, AccountManageActivity.this, handler);
                        lv_account_manager.setAdapter(adapter);
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;

            }
        }
    };

    private void getAccountList() {
        Map<String, String> map = new HashMap<String, String>();
        LxRequest.getInstance().request(AccountManageActivity.this, WebUrl.METHOD_BANK_LIST, map, handler, 1, true, "", true);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_add_account:
                // After the new account is saved and that screen closes, onStart here runs again
                // and reloads the list.
                startActivity(AddAccountActivity.class);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetching on each start keeps the list current after returning from AddAccountActivity
        // or another screen.
        getAccountList();
    }
}
