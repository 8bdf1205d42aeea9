/*
 * Base for order-detail screens. A subclass sets its layout and then calls getDetailRequest, which
 * sends the order number to the detail endpoint with the shared handler. The handler recognises
 * the detail reply by what 2146 and passes every other message to onReply. This lets a subclass
 * send its own requests on the same handler and handle their replies by their what codes.
 * setDetail is public and static, so it can fill these views for any activity whose layout
 * contains them.
 */
package com.velsatia.elephant.ui.hall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情页的基类: the order of the "order_no" extra from order/detail. A reply with status 0 goes
 * to onDetail (shown by setDetail unless overridden), any other status is toasted; the screen's other
 * replies on handler go to onReply.
 */
public abstract class OrderDetailBaseActivity extends BaseActivity {

    /**
     * Overwritten in onCreate. getStringExtra returns null when the extra is absent, so the field
     * can be null despite its initial "".
     */
    protected String order_no = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        order_no = getIntent().getStringExtra("order_no");
    }

    protected void getDetailRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("order_no", order_no);
        // The reply is posted to handler, where a status-0 result reaches onDetail.
        LxRequest.getInstance().request(this, WebUrl.METHOD_ORDERDETAIL, map, handler, 1, true, "", true);
    }

    /**
     * Puts the label before the value. A missing key makes getString return null, which shows the
     * label alone: "订单号：" with null becomes just "订单号：".
     */
    private static void setText(Activity activity, int id, String label, String value) {
        ((TextView) activity.findViewById(id)).setText(label + (value == null ? "" : value));
    }

    /**
     * Shows an order of order/detail in include_order_detail, and in include_order_detail_account where the screen has it.
     */
    public static void setDetail(Activity activity, JSONObject data, String titlePrefix) {
        // titlePrefix goes directly before the title; for example, "[推荐] " with title "X" shows
        // "[推荐] X".
        setText(activity, R.id.tv_detail_title, titlePrefix, data.getString("title"));
        setText(activity, R.id.tv_detail_order_no, "订单号：", data.getString("order_no"));
        setText(activity, R.id.tv_detail_game_area, "游戏区服：", data.getString("game_area"));
        setText(activity, R.id.tv_detail_status, "订单状态：", data.getString("status__desc"));
        setText(activity, R.id.tv_detail_price, "订单金额：", data.getString("order_price"));
        setText(activity, R.id.tv_detail_safe_money, "安全保证金：", data.getString("safe_money"));
        setText(activity, R.id.tv_detail_speed_money, "效率保证金：", data.getString("speed_money"));
        setText(activity, R.id.tv_detail_hours, "代练时间(小时)：", data.getString("order_hours"));
        setText(activity, R.id.tv_detail_content, "代练要求：", data.getString("order_content"));
        // The account block is filled only when tv_detail_account exists in the current layout, so
        // a layout without it skips these six fields.
        if (activity.findViewById(R.id.tv_detail_account) != null) {
            setText(activity, R.id.tv_detail_current, "当前状态：", data.getString("order_current"));
            setText(activity, R.id.tv_detail_account, "游戏账号：", data.getString("game_account"));
            setText(activity, R.id.tv_detail_pwd, "游戏密码：", data.getString("game_pwd"));
            setText(activity, R.id.tv_detail_actor, "角色名：", data.getString("game_actor"));
            setText(activity, R.id.tv_detail_mobile, "联系手机：", data.getString("order_mobile"));
            setText(activity, R.id.tv_detail_qq, "联系QQ：", data.getString("order_qq"));
        }
    }

    /**
     * 订单详情（order/detail 的 data）
     */
    protected void onDetail(JSONObject data) {
        // Default display with no title prefix. Subclasses override this to change the prefix or
        // to use the data in other ways.
        setDetail(this, data, "");
    }

    /**
     * The screen's own replies (msg.what other than 2146).
     */
    protected void onReply(Message msg) {
    }

    /**
     * Protected so that subclasses can pass this same handler to their own requests and get the
     * replies back through onReply.
     */
    @SuppressLint("HandlerLeak")
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2146) { //订单详情
                JSONObject object = (JSONObject) msg.obj;
                // Only status 0 counts as success. For any other status the server's message is
                // toasted, onDetail is not called, and the views keep their inflated text.
                if (object.getInteger("status") == 0) {
                    onDetail(object.getJSONObject("data"));
                } else {
                    ToastUtils.toastShort(object.getString("message"));
                }
            } else {
                onReply(msg);
            }
        }
    };
}
