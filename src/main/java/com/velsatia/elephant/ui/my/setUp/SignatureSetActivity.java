/*
 * Lets the user edit a personal signature. The screen shows the signature passed in with the
 * launching intent, and on confirm it sends the trimmed text to the change-info endpoint. The
 * reply comes back through the handler, which shows its message and closes the screen when status
 * is 0. click sets the signature field and setSignatureRequest reads it, so the request has to
 * follow that click.
 */
package com.velsatia.elephant.ui.my.setUp;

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

public class SignatureSetActivity extends BaseActivity {

    @BindView(R.id.ed_signature)
    EditText ed_signature;

    private String signature;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    // The reply carries a message that is shown in every case and a status. Only
                    // status 0 finishes the activity, so any other status leaves the user on the
                    // screen to try again.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    ToastUtils.toastShort(jsonObject.getString("message"));
                    if (jsonObject.getInteger("status") == 0) {
                        finish();
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature_set);
        setTitle("个性签名");
        initView();
    }

    private void initView() {

        String signature = "";
        try {
            // The caller must put the text under exactly this key, or the field starts without the
            // passed-in signature.
            signature = getIntent().getStringExtra("singnature");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ed_signature.setText(signature);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_signature:
                signature = ed_signature.getText().toString().trim();
                if (StringUtil.isNotNull(signature)) {
                    setSignatureRequest();
                } else {
                    ToastUtils.toastShort("请输入签名");
                }
                break;
        }
    }

    private void setSignatureRequest() {
        Map<String, String> params = new HashMap<String, String>();
        // The "field" key names which profile attribute changes, and the new value goes under a
        // key with that same name.
        params.put("field", "signature");
        params.put("signature", signature);
        LxRequest.getInstance().request(this, WebUrl.METHOD_CHANGEINFO, params, handler, 1, true, "", true);
    }
}
