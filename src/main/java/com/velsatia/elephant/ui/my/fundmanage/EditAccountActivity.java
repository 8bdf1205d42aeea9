/*
 * Lets the user change the account number of an existing withdrawal account. The account id,
 * holder name and current number are read from the map passed in the "object" extra. On confirm,
 * the trimmed input is sent together with those values to the bank-edit endpoint. The handler
 * shows the server's message and closes the screen only when status is 0.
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
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑提现账户
 *
 */

public class EditAccountActivity extends BaseActivity {

    @BindView(R.id.ed_account)
    EditText ed_account;
    @BindView(R.id.tv_realName)
    TextView tv_realName;

    /**
     * Map received from the caller. It is only read in initView; later requests use the copied
     * fields.
     */
    private Map<String,Object> data;
    private String realName = "";
    private String account = "";
    /**
     * Fixed account type sent with every edit; nothing on this screen changes it.
     */
    private String bank_type = "支付宝";
    /**
     * Never set here, so an empty note is always sent.
     */
    private String note = "";
    private String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);
        setTitle("编辑提现账户");
        initView();
    }

    private void initView() {
        try {
            // If the extra is missing or lacks a key, the exception is caught part-way. Fields not
            // yet read keep "", and an empty realName then blocks submission in click.
            data = (Map<String, Object>) getIntent().getSerializableExtra("object");
            realName = data.get("bank_true_name").toString();
            account = data.get("bank_account").toString();
            id = data.get("id").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The name is shown only in this prompt and cannot be edited here.
        tv_realName.setText("请编辑"+realName+"的支付宝账号");
        ed_account.setText(account);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // request answered
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    // The message is toasted for every reply, but the screen closes only on
                    // success so the user can retry after a failure.
                    if (object.getInteger("status") == 0) {
                        finish();
                    }
                    break;
            }
        }
    };

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_account:
                account = ed_account.getText().toString().trim();
                // The name is checked before the account, so a missing name from the caller hides
                // an empty-account error.
                if (StringUtil.isNotNull(realName)) {
                    if (StringUtil.isNotNull(account)) {
                        editAccountRequest();
                    } else {
                        ToastUtils.toastShort("请输入账号");
                    }
                } else {
                    ToastUtils.toastShort("请输入姓名");
                }

                break;
            default:
                break;
        }
    }

    private void editAccountRequest() {
        Map<String, String> map = new HashMap<>();
        // The id identifies which stored account is changed; it stays "" if the extra had none.
        map.put("id", id);
        map.put("bank_account", account);
        map.put("bank_type", bank_type);
        map.put("bank_truename", realName);
        map.put("note", note);

        LxRequest.getInstance().request(this, WebUrl.METHOD_BANK_EDIT, map,
                handler, 1, true, "", true);
    }
}
