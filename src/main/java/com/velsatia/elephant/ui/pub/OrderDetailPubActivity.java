package com.velsatia.elephant.ui.pub;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.hall.OrderDetailBaseActivity;

/**
 * 发单详情: a published order ("order_no") from order/detail. Its button locks or unlocks the
 * order through PubLockActivity ("lock_type" 锁定订单 / 解锁订单, chosen by is_lock); the detail
 * is read again each time the screen comes back.
 */
public class OrderDetailPubActivity extends OrderDetailBaseActivity {

    private Button btn_detail_lock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_pub);
        setTitle("订单详情");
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

    @Override
    protected void onDetail(JSONObject data) {
        super.onDetail(data);
        btn_detail_lock.setText(data.getIntValue("is_lock") == 1 ? "解锁订单" : "锁定订单");
        btn_detail_lock.setVisibility(View.VISIBLE);
    }
}
