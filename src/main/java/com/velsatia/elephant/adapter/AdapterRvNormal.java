/*
 * Renders a row of selectable chips in a RecyclerView from a JSON array of objects, labelling each
 * with the field named by labelKey. The selection index is compared with each position on bind.
 * Changing it through setSeclection, or replacing the array through setData, rebinds everything
 * with notifyDataSetChanged.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.R;

/**
 * Horizontal chips of the order lists (order status {key, value}): each item's labelKey field. The selected chip is
 * filled; a negative selection fills none.
 */
public class AdapterRvNormal extends RecyclerView.Adapter<AdapterRvNormal.ViewHolder> {
    private JSONArray lists;
    private Context context;
    private String labelKey;
    /**
     * Index of the filled chip; any value outside 0..size-1 fills none.
     */
    private int selection;

    public AdapterRvNormal(JSONArray lists, Context context, String labelKey, int selection) {
        this.lists = lists;
        this.context = context;
        this.labelKey = labelKey;
        this.selection = selection;
    }

    public void setSeclection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    public void setData(JSONArray lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_normal, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getJSONObject expects each element to be an object; a missing label key gives null,
        // which setText shows as empty.
        holder.tv_rv_item.setText(lists.getJSONObject(position).getString(labelKey));
        // Background and text colour are both set on every bind, so a recycled holder that showed
        // a selected chip loses its fill. For example, selection 2 fills only position 2.
        boolean selected = position == selection;
        holder.tv_rv_item.setBackgroundResource(selected ? R.drawable.adapter_bg_circle_selected : R.drawable.adapter_bg_circle_normal);
        holder.tv_rv_item.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.color_text));
    }

    @Override
    public int getItemCount() {
        return null != lists ? lists.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_rv_item)
        TextView tv_rv_item;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
