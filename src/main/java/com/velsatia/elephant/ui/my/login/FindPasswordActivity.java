/*
 * Lets a user set a new password for a mobile number. The mobile box is prefilled from saved user
 * info when the "is_login" extra is "Y". Tapping the countdown view asks LxRequest for an SMS code
 * with the purpose "reset_password". The confirm button checks the mobile, the code and the two
 * passwords, then posts the reset request. Both replies come back on the one handler and are told
 * apart by msg.what. A successful code reply starts the 60-second countdown. A successful reset
 * clears the saved data, opens LoginActivity and finishes this screen.
 */
package com.velsatia.elephant.ui.my.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.CountDownTimerUtils;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.MatcherUtils;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码: mobile, SMS code, new password twice, then account/reset_password. The password goes
 * in plain text, as the register request sends it. On success the saved session is cleared and
 * LoginActivity opens with login_from "FindPasswordActivity" (it then leads to MainActivity).
 * "is_login" = "Y" (from PasswordLoginActivity) fills in the mobile of the logged-in user.
 */
public class FindPasswordActivity extends BaseActivity {

    private EditText ed_find_mobile;
    private EditText ed_find_code;
    private EditText ed_find_password;
    private EditText ed_find_password_again;
    private TextView tv_find_countdown;
    /**
     * Created in initView and started only by a code reply with status 0. It is cancelled in
     * onDestroy so that no further tick reaches tv_find_countdown once the screen is gone.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        setTitle("找回密码");
        initView();
    }

    private void initView() {
        ed_find_mobile = (EditText) findViewById(R.id.ed_find_mobile);
        ed_find_code = (EditText) findViewById(R.id.ed_find_code);
        ed_find_password = (EditText) findViewById(R.id.ed_find_password);
        ed_find_password_again = (EditText) findViewById(R.id.ed_find_password_again);
        tv_find_countdown = (TextView) findViewById(R.id.tv_find_countdown);
        // A total of 60000 ms with 1000 ms ticks, so the label counts down from about 60 seconds
        // to 1 before it resets.
        mCountDownTimerUtils = new CountDownTimerUtils(this, tv_find_countdown, 60000L, 1000L);
        // Only the exact string "Y" prefills the box. A missing extra gives null, equals returns
        // false, and the box stays empty.
        if ("Y".equals(getIntent().getStringExtra("is_login"))) {
            ed_find_mobile.setText(LxStorageUtils.getUserInfo(this, "mobile"));
        }
    }

    /**
     * Handles both the countdown view and the confirm button. The mobile is read and trimmed
     * before the switch because both cases need it.
     */
    public void click(View view) {
        String mobile = ed_find_mobile.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_find_countdown://获取验证码
                // No code is requested unless MatcherUtils accepts the mobile.
                if (MatcherUtils.checkMobile(mobile)) {
                    LxRequest.getInstance().getCodeRequest(this, mobile, "", "reset_password", handler, 5);
                }
                break;
            case R.id.btn_find_sure://确认
                String code = ed_find_code.getText().toString().trim();
                String password = ed_find_password.getText().toString().trim();
                String password_again = ed_find_password_again.getText().toString().trim();
                // An invalid mobile leaves the switch at once, so the code and password checks
                // don't run and only whatever MatcherUtils does is seen.
                if (!MatcherUtils.checkMobile(mobile)) {
                    break;
                }
                if (StringUtil.isNull(code)) {
                    ToastUtils.toastShort("请输入验证码");
                } else if (StringUtil.isNull(password)) {
                    ToastUtils.toastShort("请输入新密码");
                } else if (!password.equals(password_again)) {
                    ToastUtils.toastShort("两次密码输入不一致，请重新输入！");
                } else {
                    // Both passwords are passed on, and they are equal by this point.
                    resetPasswordRequest(mobile, code, password, password_again);
                }
                break;
        }
    }

    private void resetPasswordRequest(String mobile, String code, String password, String password_again) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("captcha", code);
        map.put("password", password);
        map.put("password_confirmation", password_again);
        LxRequest.getInstance().request(this, WebUrl.METHOD_RESETPASSWORD, map, handler, 1, true, "", false);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2150: //验证码
                    JSONObject object_code = (JSONObject) msg.obj;
                    // The countdown starts only on status 0, but the server's message is shown
                    // either way, so a refused request still tells the user why.
                    if (object_code.getInteger("status") == 0) {
                        mCountDownTimerUtils.start();
                    }
                    ToastUtils.toastShort(object_code.getString("message"));
                    break;
                case 2146: //重置密码
                    JSONObject object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    // The saved data is cleared before LoginActivity starts, so the login screen
                    // opens without the old user's session.
                    if (object.getInteger("status") == 0) {
                        LxStorageUtils.cleanMySave(FindPasswordActivity.this);
                        startActivity(LoginActivity.class, "login_from", "FindPasswordActivity");
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so that it doesn't keep ticking after the activity is destroyed.
        mCountDownTimerUtils.cancel();
    }
}
