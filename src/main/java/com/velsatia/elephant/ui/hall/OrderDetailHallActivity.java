package com.velsatia.elephant.ui.hall;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 大厅订单详情: the order from order/detail, taken with soldier/handle_check and then
 * soldier/handle. Extras from the hall: "order_no", "is_rich" (this order is recommended) and
 * "is_need_rich" (the hall shows recommended orders), both sent with the check. Logged out, the
 * take button opens LoginActivity with login_from "OrderDetailHallActivity", which closes back
 * here. A taken order opens as OrderDetailSdActivity.
 */
public class OrderDetailHallActivity extends OrderDetailBaseActivity {

    private String is_rich = "";
    private String is_need_rich = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_hall);
        setTitle("订单详情");
        is_rich = getExtraText("is_rich");
        is_need_rich = getExtraText("is_need_rich");
        getDetailRequest();
    }

    /**
     * The extra as text, whatever type the caller put it in ("" when absent).
     */
    private String getExtraText(String key) {
        Bundle extras = getIntent().getExtras();
        Object value = extras == null ? null : extras.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_detail_take: //立即接单
                if (LxUtils.isLogin(this)) {
                    handleCheckRequest();
                } else {
                    startActivity(LoginActivity.class, "login_from", "OrderDetailHallActivity");
                }
                break;
        }
    }

    private void handleCheckRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        map.put("is_rich", is_rich);
        map.put("is_need_rich", is_need_rich);
        LxRequest.getInstance().request(this, WebUrl.METHOD_CHECK_ORDER, map, handler, 2, true, "", true);
    }

    private void handleRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        LxRequest.getInstance().request(this, WebUrl.METHOD_HANDLE, map, handler, 3, true, "", true);
    }

    @Override
    protected void onDetail(JSONObject data) {
        setDetail(this, data, "1".equals(is_rich) ? "[推荐] " : "");
    }

    @Override
    protected void onReply(Message msg) {
        switch (msg.what) {
            case 2147: //接单检查
                JSONObject object_check = (JSONObject) msg.obj;
                if (object_check.getInteger("status") == 0) {
                    handleRequest();
                } else {
                    ToastUtils.toastShort(object_check.getString("message"));
                }
                break;
            case 2148: //确认接单
                JSONObject object_handle = (JSONObject) msg.obj;
                ToastUtils.toastShort(object_handle.getString("message"));
                if (object_handle.getInteger("status") == 0) {
                    // The hall and the taken-order list reload on their next start.
                    Constants.IS_HALL_START = true;
                    Constants.IS_ORDER_START = true;
                    startActivity(OrderDetailSdActivity.class, "order_no", order_no);
                    finish();
                }
                break;
        }
    }
}
