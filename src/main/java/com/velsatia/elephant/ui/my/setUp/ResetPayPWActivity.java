/*
 * Resets the payment password using a verification code requested for the mobile number stored in
 * user info. Tapping tv_getVerification requests a code and, on status 0, starts a one-minute
 * countdown tied to that view. The confirm click checks the three fields and sends the typed code
 * to check_verification. The handler's 2147 branch, marked as the code check, takes the returned
 * verify_code and calls resetPayPw, which sends it with both encrypted passwords. A status-0 reply
 * to that last request closes the screen.
 */
package com.velsatia.elephant.ui.my.setUp;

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
import com.velsatia.elephant.utils.CountDownTimerUtils;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置支付密码
 */

public class ResetPayPWActivity extends BaseActivity {
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.tv_getVerification)
    TextView tv_getVerification;
    @BindView(R.id.ed_new_password)
    EditText ed_new_password;
    @BindView(R.id.ed_new_password_again)
    EditText ed_new_password_again;

    /**
     * Filled once in initView from stored user info and reused by both code requests; the number
     * cannot be edited on this screen.
     */
    private String input_mobile = "";
    private String input_code = "";
    /**
     * This is not the typed code but the value returned in data.verify_code after the code check,
     * and resetPayPw sends it.
     */
    private String  input_verification = "";
    private String input_psw = "";
    private String input_psw_again = "";

    private CountDownTimerUtils mCountDownTimerUtils = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pay_pw);
        initView();
    }

    private void initView() {
        setTitle("重置支付密码");
        input_mobile = LxStorageUtils.getUserInfo(this, "mobile");
        tv_mobile.setText(input_mobile);
        // 60000 ms in 1000 ms steps gives 60 one-second ticks. The countdown starts only from the
        // handler after a status-0 reply to the code request.
        mCountDownTimerUtils = new CountDownTimerUtils(this,tv_getVerification, 60000L, 1000L);//1分钟
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                input_code = ed_code.getText().toString().trim();
                input_psw = ed_new_password.getText().toString().trim();
                input_psw_again = ed_new_password_again.getText().toString().trim();

                if (StringUtil.isNull(input_code)) {
                    ToastUtils.toastShort("请输入验证码");
                    break;
                }
                if (StringUtil.isNull(input_psw)) {
                    ToastUtils.toastShort("请输入新的支付密码");
                    break;
                }
                if (StringUtil.isNull(input_psw_again)) {
                    ToastUtils.toastShort("请再次输入新的支付密码");
                    break;
                }

                // The passwords stay in their fields until the code check answers; they are
                // encrypted later, in resetPayPw.
                LxRequest.getInstance().check_verification(this,input_code,input_mobile,handler,2);
                break;
            case R.id.tv_getVerification:
                LxRequest.getInstance().getCodeRequest(this,input_mobile,"","reset_payword",handler,1);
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
                    ToastUtils.toastShort(object.getString("message"));
                    if (object.getInteger("status") == 0) {
                        mCountDownTimerUtils.start();
                    }
                    break;
                case 2147://验证验证码
                    object = (JSONObject) msg.obj;
                    // data is read only on status 0, so a failed check just shows the server
                    // message and sends nothing further.
                    if (object.getInteger("status") == 0) {
                        input_verification = object.getJSONObject("data").getString("verify_code");
                        resetPayPw();
                    }else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
                case 2148:
                    object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    if (object.getInteger("status") == 0) {
                        finish();
                    }
                    break;

            }
        }
    };

    private void resetPayPw() {
        Map<String, String> map = new HashMap<>();
        map.put("verify_code", input_verification);
        // Both entries pass through getPayPwEncrypt at send time and are labelled with pwd_type
        // "sha1", as on the password-change screen.
        map.put("payword", LxUtils.getPayPwEncrypt(this,input_psw));
        map.put("payword_confirmation", LxUtils.getPayPwEncrypt(this,input_psw_again));
        map.put("pwd_type", "sha1");

        LxRequest.getInstance().request(this,
                WebUrl.METHOD_RESET_PAY_PW,
                map,
                handler,
                3,
                true,
                "", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown from ticking after the screen is gone.
        // mCountDownTimerUtils is set in initView, which onCreate runs first.
        mCountDownTimerUtils.cancel();
    }
}
