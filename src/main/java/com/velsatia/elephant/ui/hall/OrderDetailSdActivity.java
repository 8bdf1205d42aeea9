package com.velsatia.elephant.ui.hall;

import android.os.Bundle;

import com.velsatia.elephant.R;

/**
 * 接单详情: a taken order ("order_no") from order/detail, with the game account it is played on.
 */
public class OrderDetailSdActivity extends OrderDetailBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_sd);
        setTitle("订单详情");
        getDetailRequest();
    }
}
