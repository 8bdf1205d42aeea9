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
import com.velsatia.elephant.bean.ServiceBean;

import java.util.List;

/**
 * First level of the hall's game/area/server picker: the games, by getGame_name() (which may carry an order count,
 * "name  (n)"). The picked game is highlighted; until one is picked (selection -1), the default game is, matched by
 * its plain name from the raw list (originList, same order as the beans).
 */
public class Myadapter_lv1 extends BaseAdapter {
    private List<ServiceBean.DataBean> lists;
    private Context context;
    private String defaultGame;
    private JSONArray originList;
    private int selection = -1;

    public Myadapter_lv1(List<ServiceBean.DataBean> lists, Context context, String defaultGame, JSONArray originList) {
        this.lists = lists;
        this.context = context;
        this.defaultGame = defaultGame;
        this.originList = originList;
    }

    public void setSeclection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    /**
     * Highlights the game of that name, in place of any picked one.
     */
    public void setDefaultGame(String defaultGame) {
        this.defaultGame = defaultGame;
        this.selection = -1;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_three_lv, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_lv_item.setText(lists.get(position).getGame_name());
        boolean selected = selection >= 0 ? position == selection : isDefault(position);
        holder.tv_lv_item.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.color_bg));
        holder.tv_lv_item.setTextColor(ContextCompat.getColor(context, selected ? R.color.app_color : R.color.color_text));
        return convertView;
    }

    private boolean isDefault(int position) {
        if (null == defaultGame || defaultGame.length() == 0) {
            return false;
        }
        return defaultGame.equals(originList.getJSONObject(position).getString("game_name"));
    }

    class ViewHolder {
        @BindView(R.id.tv_lv_item)
        TextView tv_lv_item;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
