/*
 * Feeds a grid of rounded cells from a JSON array and marks at most one of them as selected. The
 * label of each cell comes from the field named by labelKey. setSeclection stores the chosen
 * position and makes the grid redraw, and getView then styles each cell by comparing its position
 * to that selection. Cells are recycled through a ViewHolder kept in the view's tag.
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
 * Cells of the hall's filter grids: each item's labelKey field ("value_show" by default) in a rounded cell. The
 * selected cell is filled; -1 selects none.
 */
public class AdapterGridViewNormalCircle extends BaseAdapter {
    private Context context;
    private JSONArray lists;
    private String labelKey;
    /**
     * Holds the selected position. The default of -1 matches no position, so a new grid starts
     * with no filled cell.
     */
    private int selection = -1;

    public AdapterGridViewNormalCircle(Context context, JSONArray lists) {
        this(context, lists, "value_show");
    }

    /**
     * labelKey lets the same grid show another field of each record than value_show.
     */
    public AdapterGridViewNormalCircle(Context context, JSONArray lists, String labelKey) {
        this.context = context;
        this.lists = lists;
        this.labelKey = labelKey;
    }

    /**
     * Stores the position and calls notifyDataSetChanged, so every visible cell redraws and the
     * fill moves from the old cell to the new one. A value outside 0 to count-1 leaves all cells
     * unfilled.
     */
    public void setSeclection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array gives zero cells.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_circle, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A record without the labelKey field gets null from getString, and the cell shows no
        // label.
        holder.tv_grid_item.setText(lists.getJSONObject(position).getString(labelKey));
        boolean selected = position == selection;
        // The background and the text colour are both set on every call, because a recycled cell
        // may still carry another position's selected look. With selection 2, cell 2 gets the
        // selected drawable with white text, and every other cell gets the normal drawable with
        // color_text.
        holder.tv_grid_item.setBackgroundResource(selected ? R.drawable.adapter_bg_circle_selected : R.drawable.adapter_bg_circle_normal);
        holder.tv_grid_item.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.color_text));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_grid_item)
        TextView tv_grid_item;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
