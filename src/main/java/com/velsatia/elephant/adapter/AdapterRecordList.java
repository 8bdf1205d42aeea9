/*
 * Base for list-view adapters whose rows share one record layout. getView inflates the layout once
 * per recycled row and keeps its ViewHolder in the view's tag. It then hands the holder and the
 * JSON object at that position to the subclass's bind, which sets the text. A null array shows as
 * an empty list.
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

/**
 * A list of records shown in one row shape (title, amount, note, status, time); each list fills the row from its own fields.
 */
public abstract class AdapterRecordList extends BaseAdapter {
    private JSONArray lists;
    private Context context;

    public AdapterRecordList(JSONArray lists, Context context) {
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
        // Only a fresh row is inflated and given a new holder; a recycled row reuses the holder in
        // its tag, so bind must set every field or the old text stays.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bind(holder, lists.getJSONObject(position));
        return convertView;
    }

    abstract void bind(ViewHolder holder, JSONObject object);

    /**
     * A missing field shows as empty.
     */
    static String text(JSONObject object, String key) {
        // fastjson's getString turns a present number into text, so amount 12.5 gives "12.5"; for
        // an absent key it gives null.
        String value = object.getString(key);
        return null != value ? value : "";
    }

    static class ViewHolder {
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
