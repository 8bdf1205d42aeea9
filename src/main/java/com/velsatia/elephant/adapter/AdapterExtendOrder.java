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

/**
 * Orders published by invitees (account/invite_order lists): title, earning, game, publisher, price, status and time.
 */
public class AdapterExtendOrder extends BaseAdapter {
    private JSONArray lists;
    private Context context;

    public AdapterExtendOrder(JSONArray lists, Context context) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_extend_order, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject object = lists.getJSONObject(position);
        holder.tv_title.setText(text(object, "title"));
        holder.tv_money.setText("收益 " + text(object, "earn") + " 元");
        holder.tv_note.setText(text(object, "game_name") + "  " + text(object, "nickname") + "  订单价格 " + text(object, "price") + " 元");
        holder.tv_status.setText(text(object, "status_desc"));
        holder.tv_time.setText(text(object, "created_at"));
        return convertView;
    }

    /**
     * A missing field shows as empty.
     */
    private static String text(JSONObject object, String key) {
        String value = object.getString(key);
        return null != value ? value : "";
    }

    class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_note)
        TextView tv_note;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
