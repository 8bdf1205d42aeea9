/*
 * Validates the trimmed text locally, sends it as the content field, and lets the reply decide
 * between closing the screen and staying on it.
 */
package com.velsatia.elephant.ui.my.feedback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈: one text, sent to user/feedback_submit. The screen closes once the server accepts it.
 */
public class FeedbackActivity extends BaseActivity {

    /**
     * Read only when the submit button is tapped.
     */
    private EditText ed_feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle("意见反馈");
        ed_feedback = (EditText) findViewById(R.id.ed_feedback);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_feedback_submit:
                // Trimmed so input of only spaces counts as empty and is never sent; the trimmed
                // text is what goes out.
                String content = ed_feedback.getText().toString().trim();
                if (StringUtil.isNull(content)) {
                    ToastUtils.toastShort("请输入您的意见或建议");
                } else {
                    feedbackRequest(content);
                }
                break;
        }
    }

    private void feedbackRequest(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        // The reply comes back through handler rather than as a return value.
        LxRequest.getInstance().request(this, WebUrl.METHOD_FEEDBACK, map, handler, 1, true, "", true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    // The server's message is shown for success and failure alike.
                    ToastUtils.toastShort(object.getString("message"));
                    // On failure the screen stays open with the text kept, so the user can send it
                    // again.
                    if (object.getInteger("status") == 0) {
                        finish();
                    }
                    break;
            }
        }
    };
}
