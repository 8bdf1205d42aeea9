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
 * Frozen-money records (finance/lock_record lists): note, amount, status, frozen and released times.
 */
public class AdapterLockList extends BaseAdapter {
    private JSONArray lists;
    private Context context;

    public AdapterLockList(JSONArray lists, Context context) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lock_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject object = lists.getJSONObject(position);
        holder.tv_title.setText(text(object, "note"));
        holder.tv_money.setText(text(object, "money") + " 元");
        holder.tv_note.setText("冻结  " + text(object, "created_at"));
        holder.tv_status.setText(text(object, "status_desc"));
        String unlock_time = text(object, "unlock_time");
        holder.tv_time.setText(unlock_time.length() > 0 ? "解冻  " + unlock_time : "");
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
