/*
 * Edits the single "qq" profile value. The screen opens with the value passed in the starting
 * intent. The confirm click validates the trimmed entry with MatcherUtils.checkQQ and sends it to
 * the change-info endpoint. The handler shows the server message and closes the screen on status
 * 0.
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
import com.velsatia.elephant.utils.MatcherUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

public class QQSetActivity extends BaseActivity {

    @BindView(R.id.ed_qq)
    EditText ed_qq;

    private String qq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_set);
        setTitle("QQ");
        initView();

    }

    private void initView() {
        try{
            // getStringExtra yields null when the extra is absent, and setText(null) then shows an
            // empty field.
            qq = getIntent().getStringExtra("qq");
        }catch (Exception e){
            e.printStackTrace();
        }
        ed_qq.setText(qq);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_qq:
                qq = ed_qq.getText().toString().trim();
                // A rejected entry sends nothing, and this method shows no toast of its own.
                if (MatcherUtils.checkQQ(qq)){
                    setQQRequest();
                }
                break;
        }
    }

    private void setQQRequest() {
        Map<String, String> map = new HashMap<>();
        // The "field" key names which profile value the shared change-info endpoint updates, and
        // the new value travels under that same key.
        map.put("field", "qq");
        map.put("qq", qq);

        LxRequest.getInstance().request(this,
                WebUrl.METHOD_CHANGEINFO,
                map,
                handler,
                1,
                true,
                "",true);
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
                        finish();
                    }
                    break;

            }
        }
    };
}
