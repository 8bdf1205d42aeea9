/*
 * Shows the phone number from data, lets the user request an SMS code, and hands the typed code
 * back to the caller's handler. Sending uses the server-provided verify_code. The countdown on the
 * send label starts only when the send reply has status 0, so after a failed send the label is
 * ready for another try. Confirm requires non-empty input, and both confirm and cancel stop the
 * countdown before closing.
 */
package com.velsatia.elephant.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.velsatia.elephant.utils.CountDownTimerUtils;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码登录需要短信验证（status 10004）：data 为 {mobile, verify_code}。
 * “获取验证码”用 verify_code 请求 home/send_verify_code_sms；确认后向传入的 Handler 发送 2115，
 * obj 为 JSONObject {verify_code, code}（code 为用户输入的短信验证码）。
 */
public class LoginErrorDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private JSONObject data;
    private Handler handler;
    private EditText ed_code;
    private CountDownTimerUtils mCountDownTimerUtils;

    public LoginErrorDialog(Activity activity, JSONObject data, Handler handler) {
        super(activity, R.style.ElephantDialog);
        this.activity = activity;
        this.data = data;
        this.handler = handler;
        setContentView(R.layout.dialog_login_error);
        ((TextView) findViewById(R.id.tv_login_error_mobile)).setText("您正在新设备上登录，请验证手机号：" + data.getString("mobile"));
        ed_code = (EditText) findViewById(R.id.ed_login_error_code);
        TextView tv_send = (TextView) findViewById(R.id.tv_login_error_send);
        // 60000 ms total in 1000 ms steps, so the countdown runs 60 one-second ticks on the send
        // label.
        mCountDownTimerUtils = new CountDownTimerUtils(activity, tv_send, 60000L, 1000L);
        tv_send.setOnClickListener(this);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_error_send:
                Map<String, String> map = new HashMap<>();
                // verify_code comes from the server's data, not from user input.
                map.put("verify_code", data.getString("verify_code"));
                LxRequest.getInstance().request(activity, WebUrl.METHOD_SENDCODE_CODE_SMS, map, codeHandler, 1, true, "", false);
                break;
            case R.id.btn_dialog_confirm:
                String code = ed_code.getText().toString().trim();
                if (StringUtil.isNull(code)) {
                    ToastUtils.toastShort("请输入验证码");
                    return;
                }
                JSONObject object = new JSONObject();
                object.put("verify_code", data.getString("verify_code"));
                object.put("code", code);
                // Stopping the countdown before dismissing keeps it from ticking on a closed
                // dialog.
                mCountDownTimerUtils.cancel();
                dismiss();
                // The message carries what 2115 with the object as obj; the dialog is already
                // closed when the caller handles it.
                handler.sendMessage(handler.obtainMessage(2115, object));
                break;
            default:
                mCountDownTimerUtils.cancel();
                dismiss();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler codeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Other what values are ignored. The message is toasted on success and failure alike.
            if (msg.what == 2146) {
                JSONObject object = (JSONObject) msg.obj;
                if (object.getInteger("status") == 0) {
                    mCountDownTimerUtils.start();
                }
                ToastUtils.toastShort(object.getString("message"));
            }
        }
    };
}
