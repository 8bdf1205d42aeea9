/*
 * Supplies rows for an Android list from a fastjson JSONArray of ranking entries. Each entry is a
 * JSONObject read by the keys nickname, earn, team_num, order_num and avatar. getView reuses a
 * recycled row when one is passed in; otherwise it inflates the item layout and stores a new
 * ViewHolder in the view's tag. The row's position alone chooses the rank marker: a medal image
 * for the first three rows and a 1-based number for the rest.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.LxUtils;

public class AdapterExtendRank extends BaseAdapter {
    private JSONArray lists;
    private Context context;

    public AdapterExtendRank(JSONArray lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list never asks getItem or getView for a
        // position.
        return null != lists ? lists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_layout_plv_extend, parent, false);
            holder = new ViewHolder(convertView);
            // The else branch casts this tag back, so every convertView handed in must be a row
            // this adapter inflated.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject object = lists.getJSONObject(position);
        // Positions 0, 1 and 2 each show their own medal image and hide the number text. Every
        // branch sets both views' visibility, because a recycled row may still show the other
        // marker.
        if (position == 0) {
            holder.im_num.setVisibility(View.VISIBLE);
            holder.im_num.setImageResource(R.mipmap.ic_extend_rank_1);
            holder.tv_num.setVisibility(View.GONE);
        } else if (position == 1) {
            holder.im_num.setVisibility(View.VISIBLE);
            holder.im_num.setImageResource(R.mipmap.ic_extend_rank_2);
            holder.tv_num.setVisibility(View.GONE);
        } else if (position == 2) {
            holder.im_num.setVisibility(View.VISIBLE);
            holder.im_num.setImageResource(R.mipmap.ic_extend_rank_3);
            holder.tv_num.setVisibility(View.GONE);
        } else {
            holder.im_num.setVisibility(View.GONE);
            holder.tv_num.setVisibility(View.VISIBLE);
            // Shows the 1-based rank: position 3 displays "4", since positions 0 to 2 use images
            // instead.
            holder.tv_num.setText((position + 1) + "");
        }
        holder.tv_nickName.setText(object.getString("nickname"));
        holder.tv_money.setText("奖金  " + object.getString("earn") + " 元");
        // getInteger returns a boxed value; if team_num is absent, string concatenation shows the
        // text "null".
        holder.tv_team.setText("团队新增  " + object.getInteger("team_num"));
        holder.tv_total_handle.setText("总接单  " + object.getInteger("order_num"));
        LxUtils.setImage(context, object.getString("avatar"), holder.im_head);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_num)
        TextView tv_num;
        @BindView(R.id.tv_nickName)
        TextView tv_nickName;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_team)
        TextView tv_team;
        @BindView(R.id.tv_total_handle)
        TextView tv_total_handle;
        @BindView(R.id.im_num)
        ImageView im_num;
        @BindView(R.id.im_head)
        ImageView im_head;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
