/*
 * Lets a signed-in user change the login password: on confirm the three trimmed fields are posted
 * through LxRequest as old_password, password and password_confirmation, and replies are read by
 * the inner Handler on the main thread. A 2146 reply with status 0 starts a logout through the
 * same handler. The 2147 branch then clears stored user data through LxStorageUtils, opens
 * LoginActivity and closes this screen. The focus listener on the repeat field only shows a toast
 * on mismatch. The request is sent whether or not the two new entries match.
 */
package com.velsatia.elephant.ui.my.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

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

/**
 * @description: 修改密码页面
 */
public class PasswordLoginActivity extends BaseActivity {

    @BindView(R.id.ed_origenpassword)
    EditText ed_origenpassword;//原密码
    @BindView(R.id.ed_newpassword)
    EditText ed_newpassword;//新密码
    @BindView(R.id.ed_newpasswordagain)
    EditText ed_newpasswordagain;//再次输入新密码
    /**
     * Trimmed snapshots of the three fields. click() refreshes all of them before each request, so
     * values stored by the focus listener are overwritten then.
     */
    private String origenpassword, newpassword, newpasswordagain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);
        setTitle("修改登录密码");
        initView();
    }

    private void initView() {
        // The first new-password entry is captured when the repeat field gains focus, so it has a
        // value when the field loses focus and the comparison runs. For example, "abc1" then
        // "abc2" shows the mismatch toast, but nothing is cleared or disabled.
        ed_newpasswordagain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    newpassword = ed_newpassword.getText().toString().trim();
                } else {
                    newpasswordagain = ed_newpasswordagain.getText().toString().trim();
                    if (!newpassword.equals(newpasswordagain)) {
                        ToastUtils.toastShort("两次密码输入不一致，请重新输入！");
                    }
                }
            }
        });
    }

    /**
     * 按钮点击事件
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_pw://确认
                // trim() strips surrounding spaces, so " pw " and "pw" are sent the same.
                origenpassword = ed_origenpassword.getText().toString().trim();
                newpassword = ed_newpassword.getText().toString().trim();
                newpasswordagain = ed_newpasswordagain.getText().toString().trim();
                resetPWRequest();
                break;
            case R.id.tv_forget_psw://忘记密码
                // Opens the find-password screen with the extra is_login set to "Y", through
                // BaseActivity's startActivity helper.
                startActivity(FindPasswordActivity.class, "is_login", "Y");
                break;
        }
    }

    /**
     * 修改密码
     */
    private void resetPWRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("old_password", origenpassword);
        map.put("password", newpassword);
        map.put("password_confirmation", newpasswordagain);
        // No local check runs here: empty or mismatched values are sent as they are.
        LxRequest.getInstance().request(this, WebUrl.METHOD_LOGINPW,
                map, handler, 1, true, "", true);
    }

    /************************ 请求数据处理 ***************************/
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146: //修改密码请求返回
                    // msg.obj is cast to a fastjson JSONObject. Its message is shown whatever the
                    // status is.
                    JSONObject object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    if (object.getInteger("status") == 0) {
                        // Success ends the session: logout is requested with this same handler, so
                        // its reply comes back to this switch.
                        LxRequest.getInstance().loginOut(PasswordLoginActivity.this, handler, 2);
                    }
                    break;
                case 2147: //退出成功
                    // Stored user data is cleared before LoginActivity opens. finish() keeps this
                    // screen out of the back stack.
                    LxStorageUtils.cleanMySave(PasswordLoginActivity.this);
                    startActivity(LoginActivity.class);
                    finish();
                    break;
            }
        }
    };
}
