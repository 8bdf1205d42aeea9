/*
 * Adapts a JSON array of taken orders to list rows of the item_sd_list layout. getView inflates a
 * row only when none is recycled and keeps its holder in the view tag. It then writes all seven
 * fields of the holder from the object at that position, using AdapterRecordList.text so absent
 * fields show as empty rather than as null. A null array shows as an empty list.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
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

/**
 * Orders the user took (soldier/my data.lists): title, status, order number, area, price, deposit and, while the
 * order is in progress, the hours left.
 */
public class AdapterSdList extends BaseAdapter {
    private JSONArray lists;
    private Context context;

    public AdapterSdList(JSONArray lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sd_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on every call, including an empty hours-left text, because a recycled
        // row would otherwise keep the previous order's values.
        JSONObject object = lists.getJSONObject(position);
        holder.tv_sd_title.setText(text(object, "title"));
        holder.tv_sd_status.setText(text(object, "status__desc"));
        holder.tv_sd_order_no.setText("订单号：" + text(object, "order_no"));
        holder.tv_sd_game_area.setText(text(object, "game_area"));
        holder.tv_sd_price.setText(text(object, "order_price") + " 元");
        // The deposit line joins two amounts as text, not as a sum: safe_money 10 and speed_money
        // 5 show as "10 + 5" after the fixed prefix.
        holder.tv_sd_deposit.setText("保证金 " + text(object, "safe_money") + " + " + text(object, "speed_money"));
        // Only status "ing" shows the hours left. getString returns null for an absent status, and
        // "ing".equals(null) is false, so such a row shows none.
        holder.tv_sd_left_hour.setText("ing".equals(object.getString("status"))
                ? "剩余 " + text(object, "left_hour") + " 小时" : "");
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_sd_title)
        TextView tv_sd_title;
        @BindView(R.id.tv_sd_status)
        TextView tv_sd_status;
        @BindView(R.id.tv_sd_order_no)
        TextView tv_sd_order_no;
        @BindView(R.id.tv_sd_game_area)
        TextView tv_sd_game_area;
        @BindView(R.id.tv_sd_price)
        TextView tv_sd_price;
        @BindView(R.id.tv_sd_deposit)
        TextView tv_sd_deposit;
        @BindView(R.id.tv_sd_left_hour)
        TextView tv_sd_left_hour;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
