/*
 * Registers a new account or binds an existing one for a QQ token, switching between two forms and
 * posting either to the same socialite endpoint. Requests go through LxRequest with the dialog's
 * own handler: what 1 comes back as message 2146 with the register or bind reply, what 2 as 2147
 * with the SMS code reply. The SMS countdown runs on the send-code view, starts only on a
 * successful code reply and is cancelled when the dialog closes itself. Every register or bind
 * reply goes to the login activity whatever its status, while the dialog closes only on status 0.
 */
package com.velsatia.elephant.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.utils.CountDownTimerUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.MatcherUtils;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * QQ 登录但 QQ 尚未绑定账号（socialite_login 回复 status 1）时：注册新账号（手机号、短信验证码、密码），
 * 或绑定已有账号（用户名/手机号、密码），都通过 account/socialite_login（login_type register / bind）。
 * 回复交给登录页的 doAfterLogin：成功时保存用户信息、登记推送并关闭登录页。
 */
public class SelectOtherLoginDialog extends Dialog implements View.OnClickListener {
    private LoginActivity activity;
    private String qq_token;
    /**
     * Starts in register mode; the forms keep the visibility the layout gives them until a tab is
     * clicked, since the constructor does not call setMode.
     */
    private boolean is_register = true;
    private TextView tv_register, tv_bind, btn_confirm;
    private View ll_register, ll_bind;
    private EditText ed_mobile, ed_code, ed_password, ed_password_again, ed_account, ed_bind_password;
    private CountDownTimerUtils mCountDownTimerUtils;

    public SelectOtherLoginDialog(LoginActivity activity, String qq_token) {
        super(activity, R.style.ElephantDialog);
        this.activity = activity;
        this.qq_token = qq_token;
        setContentView(R.layout.dialog_select_other_login);
        tv_register = (TextView) findViewById(R.id.tv_other_register);
        tv_bind = (TextView) findViewById(R.id.tv_other_bind);
        btn_confirm = (TextView) findViewById(R.id.btn_dialog_confirm);
        ll_register = findViewById(R.id.ll_other_register);
        ll_bind = findViewById(R.id.ll_other_bind);
        ed_mobile = (EditText) findViewById(R.id.ed_other_mobile);
        ed_code = (EditText) findViewById(R.id.ed_other_code);
        ed_password = (EditText) findViewById(R.id.ed_other_password);
        ed_password_again = (EditText) findViewById(R.id.ed_other_password_again);
        ed_account = (EditText) findViewById(R.id.ed_other_account);
        ed_bind_password = (EditText) findViewById(R.id.ed_other_bind_password);
        TextView tv_send_code = (TextView) findViewById(R.id.tv_other_send_code);
        // Counts down 60000 ms in 1000 ms steps on the send-code view.
        mCountDownTimerUtils = new CountDownTimerUtils(activity, tv_send_code, 60000L, 1000L);
        tv_register.setOnClickListener(this);
        tv_bind.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_other_register:
                setMode(true);
                break;
            case R.id.tv_other_bind:
                setMode(false);
                break;
            case R.id.tv_other_send_code:
                // An invalid number sends nothing; checkMobile alone decides.
                String mobile = ed_mobile.getText().toString().trim();
                if (MatcherUtils.checkMobile(mobile)) {
                    // The code type is always register here, and what 2 returns as message 2147.
                    LxRequest.getInstance().getCodeRequest(activity, mobile, "", "register", handler, 2);
                }
                break;
            case R.id.btn_dialog_confirm:
                if (is_register) {
                    register();
                } else {
                    bind();
                }
                break;
            // The cancel button lands here, stopping the countdown before closing.
            default:
                mCountDownTimerUtils.cancel();
                dismiss();
                break;
        }
    }

    /**
     * Shows one form and hides the other, marks the active tab with the accent colour and relabels
     * the confirm button; is_register then picks register() or bind() on confirm.
     */
    private void setMode(boolean register) {
        is_register = register;
        ll_register.setVisibility(register ? View.VISIBLE : View.GONE);
        ll_bind.setVisibility(register ? View.GONE : View.VISIBLE);
        tv_register.setTextColor(activity.getResources().getColor(register ? R.color.dialog_accent : R.color.dialog_text_light));
        tv_bind.setTextColor(activity.getResources().getColor(register ? R.color.dialog_text_light : R.color.dialog_accent));
        btn_confirm.setText(register ? "注册并登录" : "绑定并登录");
    }

    private void register() {
        String mobile = ed_mobile.getText().toString().trim();
        String code = ed_code.getText().toString().trim();
        String password = ed_password.getText().toString().trim();
        String password_again = ed_password_again.getText().toString().trim();
        // The mobile is checked first and this method returns without a toast of its own; code,
        // password and matching confirmation follow in that order, one toast per attempt.
        if (!MatcherUtils.checkMobile(mobile)) {
            return;
        }
        if (StringUtil.isNull(code)) {
            ToastUtils.toastShort("请输入验证码");
        } else if (StringUtil.isNull(password)) {
            ToastUtils.toastShort("请输入密码");
        } else if (!password.equals(password_again)) {
            ToastUtils.toastShort("两次密码输入不一致，请重新输入！");
        } else {
            // Starts from the blank socialite fields and overwrites the ones this form fills; what
            // 1 returns as message 2146.
            Map<String, String> map = socialiteParams("register");
            map.put("password", password);
            map.put("password_confirmation", password_again);
            map.put("mobile", mobile);
            map.put("captcha", code);
            LxRequest.getInstance().request(activity, WebUrl.METHOD_QQ_LOGIN_REGISTER, map, handler, 1, true, "正在登录中", false);
        }
    }

    private void bind() {
        String account = ed_account.getText().toString().trim();
        String password = ed_bind_password.getText().toString().trim();
        if (StringUtil.isNull(account)) {
            ToastUtils.toastShort("请输入用户名/手机号");
        } else if (StringUtil.isNull(password)) {
            ToastUtils.toastShort("请输入密码");
        } else {
            // Only account_name and password replace the blanks; mobile, captcha and confirmation
            // stay empty.
            Map<String, String> map = socialiteParams("bind");
            map.put("account_name", account);
            map.put("password", password);
            LxRequest.getInstance().request(activity, WebUrl.METHOD_QQ_LOGIN_REGISTER, map, handler, 1, true, "正在登录中", false);
        }
    }

    /**
     * 与登录页 QQ 登录相同的字段，未用到的为 ""
     */
    private Map<String, String> socialiteParams(String login_type) {
        // Every field the endpoint takes is present, with unused ones as empty strings, so each
        // caller only overwrites what its form supplies.
        Map<String, String> map = new HashMap<>();
        map.put("bind_type", "qq");
        map.put("login_type", login_type);
        map.put("platform", "android");
        map.put("device_id", LxUtils.getAndroidId(activity));
        map.put("qq_token", qq_token);
        map.put("account_name", "");
        map.put("password", "");
        map.put("pwd_type", "");
        map.put("password_confirmation", "");
        map.put("mobile", "");
        map.put("captcha", "");
        map.put("invite", "");
        return map;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // LxRequest only sends a message when it parsed a JSONObject, so obj is not null here.
            JSONObject object = (JSONObject) msg.obj;
            switch (msg.what) {
                case 2146: //注册或绑定
                    // Status 0 stops the countdown and closes the dialog; every status is still
                    // passed to doAfterLogin.
                    if (object.getInteger("status") == 0) {
                        mCountDownTimerUtils.cancel();
                        dismiss();
                    }
                    activity.doAfterLogin(object);
                    break;
                case 2147: //验证码
                    // Only a successful send starts the countdown; the server's message is toasted
                    // either way.
                    if (object.getInteger("status") == 0) {
                        mCountDownTimerUtils.start();
                    }
                    ToastUtils.toastShort(object.getString("message"));
                    break;
                default:
                    break;
            }
        }
    };
}
