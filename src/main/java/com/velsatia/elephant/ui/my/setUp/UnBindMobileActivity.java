/*
 * Handles the first step of replacing a bound phone number. It shows the stored mobile, requests a
 * code for it, and checks the code the user types. On success it opens BindMobileActivity with the
 * returned verify_code and closes itself. Both replies come through one handler, which tells them
 * apart by msg.what. The countdown starts only after a successful send and is cancelled in
 * onDestroy.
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
import com.velsatia.elephant.utils.ToastUtils;

public class UnBindMobileActivity extends BaseActivity {

    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;

    private String mobile = "";
    private CountDownTimerUtils mCountDownTimerUtils = null;
    private String verify_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbind_mobile);
        setTitle("解绑手机号码");
        initView();
    }

    private void initView() {
        // A span of 60000 ms with 1000 ms steps gives 60 ticks. The timer is built here but is
        // started only from the handler.
        mCountDownTimerUtils = new CountDownTimerUtils(this, tv_countdown, 60000L, 1000L);
        mobile = LxStorageUtils.getUserInfo(this, "mobile");
        tv_mobile.setText(mobile);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_countdown:
                // The code request goes to the number loaded from storage, not to anything typed
                // on this screen.
                LxRequest.getInstance().getCodeRequest(this, mobile, "", "unbind_mobile", handler, 5);
                break;
            case R.id.btn_sure:
                String code = ed_code.getText().toString().trim();

                // No local check runs on the typed code, so an empty string is sent as it is.
                LxRequest.getInstance().check_verification(this, code, mobile, handler, 1);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2150:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    int status = jsonObject.getInteger("status");
                    if (status == 0) {
                        mCountDownTimerUtils.start();
                    }
                    ToastUtils.toastShort(jsonObject.getString("message"));
                    break;
                case 2146:
                    jsonObject = (JSONObject) msg.obj;
                    if (jsonObject.getInteger("status") == 0) {
                        // A successful check yields data.verify_code. It is kept in the field and
                        // also passed on as an extra under the same key.
                        verify_code = jsonObject.getJSONObject("data").getString("verify_code");
                        startActivity(BindMobileActivity.class, "verify_code", verify_code);
                        finish();
                    } else {
                        ToastUtils.toastShort(jsonObject.getString("message"));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so it stops ticking against the view of a finished activity.
        mCountDownTimerUtils.cancel();
    }
}
