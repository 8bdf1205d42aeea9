/*
 * Collects a withdrawal account number twice, checks that both entries match, and submits it as a
 * new account under the stored real name. The focus listener on the second field warns early about
 * a mismatch; the confirm button reads both fields again and sends the request only when they
 * match. The handler shows the server's message and closes the screen on status 0.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

public class AddAccountActivity extends BaseActivity {
    @BindView(R.id.ed_account)
    EditText ed_account;
    @BindView(R.id.ed_account_again)
    EditText ed_account_again;
    @BindView(R.id.tv_realName)
    TextView tv_realName;

    /**
     * Fields hold the values sent by addAccountRequest; bank_type stays fixed and note stays
     * empty, since nothing here changes them.
     */
    private String realName = "";
    private String account = "";
    private String account_again = "";
    private String bank_type = "支付宝";
    private String note = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account);
        setTitle("添加提现账户");
        initView();
    }

    private void initView() {
        // The real name is read once from stored user info; it fills the prompt and is sent as
        // bank_truename.
        realName = LxStorageUtils.getUserInfo(this, "truename");
        tv_realName.setText("请添加" + realName + "的支付宝账号");

        ed_account_again.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // When the second field gains focus the first field's text is saved; when it loses
                // focus the two are compared, so typing "abc" then "abd" gives the mismatch toast
                // on leaving the field.
                if (b) {
                    account = ed_account.getText().toString().trim();
                    return;
                } else {
                    account_again = ed_account_again.getText().toString().trim();
                    if (!account.equals(account_again)) {
                        ToastUtils.toastShort("支付宝账户输入不一致，请检查后重新输入");
                    }
                }

            }
        });
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_account:
                // Both fields are read again here, so edits made after the focus check are what
                // gets compared and sent.
                account = ed_account.getText().toString().trim();
                account_again = ed_account_again.getText().toString().trim();
                // Values are compared after trimming, so " abc" and "abc" match, and two empty
                // fields also count as matching.
                if (account.equals(account_again)) {
                    addAccountRequest();
                } else {
                    ToastUtils.toastShort("支付宝账户输入不一致，请检查后重新输入");
                }
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    // The server message is shown on success and on failure.
                    ToastUtils.toastShort(object.getString("message"));
                    // Only status 0 closes the screen; otherwise the user stays to correct the
                    // input.
                    if (object.getInteger("status") == 0) {
                        AddAccountActivity.this.finish();
                    }
                    break;

            }
        }
    };

    private void addAccountRequest() {
        Map<String, String> map = new HashMap<String, String>();
        // The trimmed first entry is the account sent; the request reply comes back to the handler
        // as code 2146.
        map.put("bank_account", account);
        map.put("bank_type", bank_type);
        map.put("bank_truename", realName);
        map.put("note", note);
        LxRequest.getInstance().request(AddAccountActivity.this, WebUrl.METHOD_BANK_CREATE, map, handler, 1, true, "", true);
    }

}
