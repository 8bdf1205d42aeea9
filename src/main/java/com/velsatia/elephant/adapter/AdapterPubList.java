/*
 * Builds rows for the user's published orders from a JSON array and adds up to two buttons per
 * row, chosen by the order's lock flag and status. getView sets the lock button, which only raises
 * a shared flag and opens another screen. It also sets the action button, which leads to confirm.
 * confirm posts the chosen request with actionHandler, and actionHandler passes success on to the
 * handler the screen supplied.
 */
package com.velsatia.elephant.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;

import static com.velsatia.elephant.adapter.AdapterRecordList.text;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.pub.PubLockActivity;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Orders the user published (publisher/my data.lists): title, status, order number, area, price, hours and the
 * row actions. 锁定订单/解锁订单 open PubLockActivity (the list reloads when the screen comes back, through
 * Constants.IS_PUB_START); 撤销订单 (publisher/delete, an order nobody took) and 完成订单 (publisher/over, an order
 * in progress) ask first, and on success send 2099 to the given handler, which reloads the list.
 */
public class AdapterPubList extends BaseAdapter {
    /**
     * These four strings serve as button labels and also as the values that confirm and the lock
     * screen's extra carry. Changing one changes both the text and the behaviour tied to it.
     */
    private static final String ACTION_DELETE = "撤销订单";
    private static final String ACTION_OVER = "完成订单";
    private static final String LOCK = "锁定订单";
    private static final String UNLOCK = "解锁订单";

    private JSONArray lists;
    private Context context;
    /**
     * Receives 2099 after a successful action. It may be null, and the success path checks for
     * that before sending.
     */
    private Handler handler;

    public AdapterPubList(JSONArray lists, Context context, Handler handler) {
        this.lists = lists;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // A null array gives zero rows.
        return null != lists ? lists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // A row is inflated only when nothing is recycled, and it is not attached because the
            // list adds it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pub_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject object = lists.getJSONObject(position);
        // This is final so the listeners below capture this row's order number. New listeners are
        // made on every bind, so a recycled row never acts on the order it showed before.
        final String order_no = text(object, "order_no");
        String status = text(object, "status");
        // getIntValue treats a missing is_lock as 0, which means unlocked.
        boolean locked = object.getIntValue("is_lock") == 1;
        holder.tv_pub_title.setText(text(object, "title"));
        holder.tv_pub_status.setText(text(object, "status__desc"));
        holder.tv_pub_order_no.setText("订单号：" + order_no);
        holder.tv_pub_game_area.setText(text(object, "game_area"));
        holder.tv_pub_price.setText(text(object, "order_price") + " 元");
        holder.tv_pub_hours.setText(text(object, "order_hours") + " 小时");

        // is_lock 1 gives 解锁订单 whatever the status. An unlocked order with status wait or ing
        // gives 锁定订单. Any other status gives an empty string, and the button is hidden.
        final String lock_type = locked ? UNLOCK : ("wait".equals(status) || "ing".equals(status) ? LOCK : "");
        if (lock_type.length() > 0) {
            holder.tv_pub_lock.setVisibility(View.VISIBLE);
            holder.tv_pub_lock.setText(lock_type);
            holder.tv_pub_lock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is set before the screen starts, so it is already true when this
                    // list's screen resumes.
                    Constants.IS_PUB_START = true;
                    Intent intent = new Intent(context, PubLockActivity.class);
                    intent.putExtra("order_no", order_no);
                    // The button's own label, 锁定订单 or 解锁订单, is passed as the lock mode.
                    intent.putExtra("lock_type", lock_type);
                    context.startActivity(intent);
                }
            });
        } else {
            // A hidden button also drops its listener, so a recycled view cannot open the lock
            // screen for the order it showed before.
            holder.tv_pub_lock.setVisibility(View.GONE);
            holder.tv_pub_lock.setOnClickListener(null);
        }

        // A locked order never gets an action button. When unlocked, wait gives 撤销订单, ing gives
        // 完成订单, and anything else gives none. An unlocked wait order therefore shows both 锁定订单 and
        // 撤销订单, while a locked ing order shows only 解锁订单.
        final String action = locked ? "" : ("wait".equals(status) ? ACTION_DELETE : ("ing".equals(status) ? ACTION_OVER : ""));
        if (action.length() > 0) {
            holder.tv_pub_action.setVisibility(View.VISIBLE);
            holder.tv_pub_action.setText(action);
            holder.tv_pub_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // confirm gets this row's own label and order number through the final locals.
                    confirm(action, order_no);
                }
            });
        } else {
            // The listener is dropped along with the visibility, for the same recycling reason as
            // the lock button.
            holder.tv_pub_action.setVisibility(View.GONE);
            holder.tv_pub_action.setOnClickListener(null);
        }
        return convertView;
    }

    private void confirm(final String action, final String order_no) {
        // Only the two action labels reach this method. Anything other than 撤销订单 gets the
        // completion text, which matches the endpoint choice below.
        String message = ACTION_DELETE.equals(action)
                ? "撤销后订单金额将退回您的账户，确定撤销该订单？" : "确定代练已完成？订单金额将支付给接单人。";
        // The negative button's null listener just closes the dialog, so nothing is sent unless 确定
        // is pressed.
        new AlertDialog.Builder(context)
                .setTitle(action)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request carries only order_no.
                        Map<String, String> map = new HashMap<>();
                        map.put("order_no", order_no);
                        // This uses the same test as the message, so the dialog text and the
                        // endpoint always agree: 撤销订单 goes to METHOD_PUB_DELETE_ORDER and the
                        // other action goes to METHOD_PUB_OVER_ORDER.
                        String url = ACTION_DELETE.equals(action) ? WebUrl.METHOD_PUB_DELETE_ORDER : WebUrl.METHOD_PUB_OVER_ORDER;
                        // actionHandler is the handler given to the request, and its case below
                        // reads msg.obj as the reply JSONObject.
                        LxRequest.getInstance().request(context, url, map, actionHandler, 1, true, "", true);
                    }
                })
                .show();
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the adapter.
     */
    @SuppressLint("HandlerLeak")
    private Handler actionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with what 2146 are handled. Any other message is ignored.
            switch (msg.what) {
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    // The reply's message is shown whether or not the action succeeded.
                    ToastUtils.toastShort(object.getString("message"));
                    // Only status 0 counts as success. Even then, 2099 is sent only if a handler
                    // was given. On failure the list is left as it is.
                    if (object.getInteger("status") == 0 && null != handler) {
                        handler.sendEmptyMessage(2099);
                    }
                    break;
            }
        }
    };

    class ViewHolder {
        @BindView(R.id.tv_pub_title)
        TextView tv_pub_title;
        @BindView(R.id.tv_pub_status)
        TextView tv_pub_status;
        @BindView(R.id.tv_pub_order_no)
        TextView tv_pub_order_no;
        @BindView(R.id.tv_pub_game_area)
        TextView tv_pub_game_area;
        @BindView(R.id.tv_pub_price)
        TextView tv_pub_price;
        @BindView(R.id.tv_pub_hours)
        TextView tv_pub_hours;
        @BindView(R.id.tv_pub_action)
        TextView tv_pub_action;
        @BindView(R.id.tv_pub_lock)
        TextView tv_pub_lock;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
