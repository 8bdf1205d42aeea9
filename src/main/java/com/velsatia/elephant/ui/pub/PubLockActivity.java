/*
 * Collects a reason for locking or unlocking an order and sends it to one of two endpoints. The
 * order number and a lock type come from the launching intent. The lock type serves both as the
 * screen title and as the switch that picks the endpoint. The handler shows the server message and
 * closes the screen on status 0.
 */
package com.velsatia.elephant.ui.pub;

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
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

public class PubLockActivity extends BaseActivity {

    @BindView(R.id.ed_reason)
    EditText ed_reason;

    private String order_no = "";
    private String lock_type = "";
    private String reason = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pub_lock);
        initView();
    }

    private void initView() {
        try {
            order_no = getIntent().getStringExtra("order_no");
            lock_type = getIntent().getStringExtra("lock_type");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The title is the lock type text itself, so the caller's extra decides what the user
        // sees.
        setTitle(lock_type);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                reason = ed_reason.getText().toString().trim();
                if (StringUtil.isNotNull(reason)) {
                    // Only the two exact type strings send a request. Any other lock type makes
                    // the button do nothing once the reason check passes.
                    if (lock_type.equals("锁定订单")) {
                        lockOrderRequest();
                    } else if (lock_type.equals("解锁订单")) {
                        unlockOrderRequest();
                    }
                } else {
                    // The prompt embeds the lock type, so it asks for the reason behind that
                    // particular action.
                    ToastUtils.toastShort("请输入您" + lock_type + "的理由");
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
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    ToastUtils.toastShort(jsonObject.getString("message"));
                    if (jsonObject.getInteger("status") == 0) {
                        // PubLockActivity.this names the outer activity explicitly; Handler itself
                        // has no finish method.
                        PubLockActivity.this.finish();
                    }
                    break;
            }
        }
    };

    private void lockOrderRequest() {
        Map<String, String> param = new HashMap<String, String>();
        // Both requests send the same order_no and reason keys. Only the endpoint constant differs
        // between them.
        param.put("order_no", order_no);
        param.put("reason", reason);
        LxRequest.getInstance().request(this, WebUrl.METHOD_PUB_LOCK, param, handler, 1, true, "", true);
    }

    private void unlockOrderRequest() {
        Map<String, String> param = new HashMap<String, String>();
        param.put("order_no", order_no);
        param.put("reason", reason);
        LxRequest.getInstance().request(this, WebUrl.METHOD_PUB_UNLOCK, param, handler, 1, true, "", true);
    }
}
