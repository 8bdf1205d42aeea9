/*
 * Adapts a JSON array of choice objects to drop-down rows, showing each item's labelKey field.
 * getView reuses a recycled row's holder from its tag. On every call it sets the label, its colour
 * and the check mark's visibility from one comparison with selection, so setSelection only needs
 * notifyDataSetChanged to move the highlight. A null array shows an empty menu.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.R;

/**
 * Choices of a drop-down menu list: each item's labelKey field ("value_show" by default). The selected item is
 * highlighted with a check mark; a negative selection (-1 or -2) highlights none.
 */
public class ListDropDownAdapter extends BaseAdapter {
    private Context context;
    private JSONArray lists;
    private String labelKey;
    /**
     * Starts at -1, so nothing is highlighted until setSelection is called; any index outside the
     * list also highlights none.
     */
    private int selection = -1;

    public ListDropDownAdapter(Context context, JSONArray lists) {
        this(context, lists, "value_show");
    }

    public ListDropDownAdapter(Context context, JSONArray lists, String labelKey) {
        this.context = context;
        this.lists = lists;
        this.labelKey = labelKey;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_drop, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A missing label key gives null, which the TextView shows as empty.
        holder.tv_drop_item.setText(lists.getJSONObject(position).getString(labelKey));
        boolean selected = position == selection;
        holder.tv_drop_item.setTextColor(ContextCompat.getColor(context, selected ? R.color.app_color : R.color.color_text));
        // INVISIBLE rather than GONE keeps the check mark's space in the layout whether or not the
        // row is selected. For example, selection 0 shows the mark only on the first row.
        holder.tv_drop_check.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_drop_item)
        TextView tv_drop_item;
        @BindView(R.id.tv_drop_check)
        TextView tv_drop_check;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
