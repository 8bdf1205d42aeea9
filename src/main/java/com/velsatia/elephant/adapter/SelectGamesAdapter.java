/*
 * Adapts a JSON array of game objects to cells that show each game_name. getView inflates a cell
 * only when no recycled one is passed in, and keeps its holder in the view's tag. It sets the name
 * on every call, so a reused cell shows the current game. A null array gives no cells.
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
import com.velsatia.elephant.R;

/**
 * Games to publish an order for (the game list {game_id, game_name}): one cell per game name.
 */
public class SelectGamesAdapter extends BaseAdapter {
    private Context context;
    private JSONArray lists;

    public SelectGamesAdapter(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return null != lists ? lists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the array element itself, the object whose game_name the cell shows.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_games, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A missing game_name gives null, which the TextView shows as empty.
        holder.tv_game_name.setText(lists.getJSONObject(position).getString("game_name"));
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_game_name)
        TextView tv_game_name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
