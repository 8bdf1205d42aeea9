package com.velsatia.elephant.ui.pub;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.hall.OrderDetailSdActivity;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 发单详情: a published order ("order_no") from order/detail. Its button locks or unlocks the
 * order through PubLockActivity ("lock_type" 锁定订单 / 解锁订单, chosen by is_lock); the detail
 * is read again each time the screen comes back.
 */
public class OrderDetailPubActivity extends BaseActivity {

    private String order_no = "";
    private Button btn_detail_lock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_pub);
        setTitle("订单详情");
        order_no = getIntent().getStringExtra("order_no");
        btn_detail_lock = (Button) findViewById(R.id.btn_detail_lock);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDetailRequest();
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_detail_lock: //锁定/解锁订单
                startActivity(PubLockActivity.class, "order_no", order_no, "lock_type", btn_detail_lock.getText().toString());
                break;
        }
    }

    private void getDetailRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        LxRequest.getInstance().request(this, WebUrl.METHOD_ORDERDETAIL, map, handler, 1, true, "", true);
    }

    private void setDetail(JSONObject data) {
        OrderDetailSdActivity.setDetail(this, data, "");
        btn_detail_lock.setText(data.getIntValue("is_lock") == 1 ? "解锁订单" : "锁定订单");
        btn_detail_lock.setVisibility(View.VISIBLE);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146: //订单详情
                    JSONObject object = (JSONObject) msg.obj;
                    if (object.getInteger("status") == 0) {
                        setDetail(object.getJSONObject("data"));
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
            }
        }
    };
}
