/*
 * Shows any list of items as single-line picker rows, and leaves to subclasses how each item is
 * named. getView asks the abstract name method for each row's label and colours the row that
 * matches the stored selection. setSeclection changes that selection and redraws the list.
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

import com.velsatia.elephant.R;

import java.util.List;

/**
 * A list of items shown by name in the hall's picker row. The picked one is highlighted; -1 highlights none.
 */
public abstract class AdapterNameList<T> extends BaseAdapter {
    /**
     * Kept by reference, so changes appear after the adapter is notified.
     */
    private List<T> lists;
    private Context context;
    private int selection = -1;

    public AdapterNameList(List<T> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    /**
     * Stores the position and calls notifyDataSetChanged, so every visible row recolours. A value
     * outside 0 to count-1, such as the default -1, highlights no row.
     */
    public void setSeclection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
            // A row is inflated only when none is recycled, and it is not attached because the
            // list adds it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_three_lv, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_lv_item.setText(name(lists.get(position)));
        // Only the text colour marks the pick: app_color for the selected position and color_text
        // otherwise. The colour is set on every call because rows are recycled.
        holder.tv_lv_item.setTextColor(ContextCompat.getColor(context, position == selection ? R.color.app_color : R.color.color_text));
        return convertView;
    }

    /**
     * Subclasses return the label for one item. getView calls this once for each row it shows.
     */
    abstract String name(T item);

    /**
     * Declared static, so the holder keeps no reference to the generic adapter instance.
     */
    static class ViewHolder {
        @BindView(R.id.tv_lv_item)
        TextView tv_lv_item;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
