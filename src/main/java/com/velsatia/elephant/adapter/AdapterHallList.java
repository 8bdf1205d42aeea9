/*
 * Binds a typed list of hall orders, parsed into HallListBean beans, to ListView rows. getView
 * reuses a recycled row and its tagged ViewHolder, reads the bean at that position and fills seven
 * views. The text helper keeps null fields from reaching the text, so unlike the JSON-based
 * adapters this one needs no shared helper.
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

import com.velsatia.elephant.R;
import com.velsatia.elephant.bean.HallListBean;

import java.util.List;

/**
 * Open orders of the hall (home/hall data.lists): title with the 荐 mark of a recommended order, price, area,
 * deposits and hours.
 */
public class AdapterHallList extends BaseAdapter {
    /**
     * The list is kept by reference, so changes to it show after the adapter is notified.
     */
    private List<HallListBean.DataBean.ListsBean> lists;
    private Context context;

    public AdapterHallList(List<HallListBean.DataBean.ListsBean> lists, Context context) {
        this.lists = lists;
        this.context = context;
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
            // A row is inflated only when nothing is recycled. It is not attached to parent,
            // because the list adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hall_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HallListBean.DataBean.ListsBean item = lists.get(position);
        // The mark shows only when is_rich is 1. Otherwise it is set to GONE and takes no space.
        // Setting it in both cases keeps a recycled row from keeping a previous order's mark.
        holder.tv_hall_rich.setVisibility(item.getIs_rich() == 1 ? View.VISIBLE : View.GONE);
        holder.tv_hall_title.setText(text(item.getTitle()));
        // With a price of 25 this reads 25 元.
        holder.tv_hall_price.setText(text(item.getOrder_price()) + " 元");
        holder.tv_hall_game_area.setText(text(item.getGame_area()));
        // The label stays even when the value is missing, for example 安全保证金 followed by nothing.
        holder.tv_hall_safe_money.setText("安全保证金 " + text(item.getSafe_money()));
        holder.tv_hall_speed_money.setText("效率保证金 " + text(item.getSpeed_money()));
        holder.tv_hall_hours.setText(text(item.getOrder_hours()) + " 小时");
        return convertView;
    }

    /**
     * Maps null to the empty string. Without it, the concatenations above would print the word
     * null, so a missing price would read null 元.
     */
    private static String text(String value) {
        return null != value ? value : "";
    }

    /**
     * The fields stay package-visible so the binding class can assign them.
     */
    class ViewHolder {
        @BindView(R.id.tv_hall_rich)
        TextView tv_hall_rich;
        @BindView(R.id.tv_hall_title)
        TextView tv_hall_title;
        @BindView(R.id.tv_hall_price)
        TextView tv_hall_price;
        @BindView(R.id.tv_hall_game_area)
        TextView tv_hall_game_area;
        @BindView(R.id.tv_hall_safe_money)
        TextView tv_hall_safe_money;
        @BindView(R.id.tv_hall_speed_money)
        TextView tv_hall_speed_money;
        @BindView(R.id.tv_hall_hours)
        TextView tv_hall_hours;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
