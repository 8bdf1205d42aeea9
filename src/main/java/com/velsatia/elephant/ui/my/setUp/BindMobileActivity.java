/*
 * Changes the account's bound mobile number in two steps. Tapping the countdown view requests a
 * code for the typed number. Confirm then sends that code together with the number and the
 * verify_code extra taken from the Intent. Replies reach the inner Handler. A 2150 reply with
 * status 0 starts the countdown timer, and a 2146 reply with status 0 stores the new mobile in
 * local user info and closes the screen. The number sent on confirm is the one captured at the
 * last code request, not what the field holds at confirm time.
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
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: 绑定手机号页面
 */
public class BindMobileActivity extends BaseActivity {

    /**
     * input_mobile is set only when a code is requested. input_verify_code is read from the Intent
     * and becomes null if that extra is absent.
     */
    private String input_mobile = "", input_code = "", input_verify_code = "";//手机号、验证码、校验码
    private CountDownTimerUtils mCountDownTimerUtils = null;
    @BindView(R.id.ed_mobile)
    EditText ed_mobile;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        setTitle("更换绑定手机号");
        initView();

    }

    private void initView() {
        // Any exception while reading the extra is printed and leaves the field at its previous
        // value.
        try {
            input_verify_code = getIntent().getStringExtra("verify_code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built with tv_countdown, a 60000 ms span and a 1000 ms step. It is started only in the
        // 2150 branch and cancelled in onDestroy.
        mCountDownTimerUtils = new CountDownTimerUtils(this, tv_countdown, 60000L, 1000L);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_countdown://获取验证码
                input_mobile = ed_mobile.getText().toString().trim();
                // The number captured here is reused by bindMobileRequest. The empty argument and
                // the purpose "bind_mobile" are passed as they stand.
                LxRequest.getInstance().getCodeRequest(this, input_mobile, "", "bind_mobile",
                        handler, 5);
                break;
            case R.id.btn_sure://确认绑定手机号
                bindMobileRequest();
                break;
        }

    }

    /**
     * 绑定手机号
     */
    private void bindMobileRequest() {
        input_code = ed_code.getText().toString().trim();
        // A missing code stops here with a toast. The mobile number and verify_code are not
        // checked locally.
        if (StringUtil.isNull(input_code)) {
            ToastUtils.toastShort("请输入验证码");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("captcha", input_code);
            map.put("verify_code", input_verify_code);
            map.put("mobile", input_mobile);
            LxRequest.getInstance().request(this, WebUrl.METHOD_BIND,
                    map, handler, 1, true, "", true);
        }
    }

    /************************ 请求数据处理 ***************************/
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146: //绑定手机号请求返回
                    JSONObject object = (JSONObject) msg.obj;
                    ToastUtils.toastShort(object.getString("message"));
                    if (object.getInteger("status") == 0) {
                        // The new number is written to stored user info only after the server
                        // reports status 0.
                        LxStorageUtils.setUserInfo(BindMobileActivity.this, "mobile", input_mobile);
                        finish();
                    }
                    break;
                case 2150: //获取验证码请求返回
                    object = (JSONObject) msg.obj;
                    int status = object.getInteger("status");
                    // The countdown starts only when the code request succeeded, so a failed send
                    // does not start it.
                    if (status == 0) {
                        mCountDownTimerUtils.start();
                    }
                    ToastUtils.toastShort(object.getString("message"));
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer was created in initView, so it is non-null here. Cancelling it stops pending
        // ticks once the screen is gone.
        mCountDownTimerUtils.cancel();
    }
}
