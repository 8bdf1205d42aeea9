/*
 * Hands the array and context to AdapterRecordList and overrides only bind, which turns one
 * invitee order into row text.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Orders published by invitees (account/invite_order lists): title, earning, game, publisher, price, status and time.
 */
public class AdapterExtendOrder extends AdapterRecordList {

    public AdapterExtendOrder(JSONArray lists, Context context) {
        super(lists, context);
    }

    @Override
    void bind(ViewHolder holder, JSONObject object) {
        holder.tv_title.setText(text(object, "title"));
        holder.tv_money.setText("收益 " + text(object, "earn") + " 元");
        // Game, nickname and price share one line, separated by two spaces. For example, game G,
        // nickname N and price 30 give G  N  订单价格 30 元.
        holder.tv_note.setText(text(object, "game_name") + "  " + text(object, "nickname") + "  订单价格 " + text(object, "price") + " 元");
        holder.tv_status.setText(text(object, "status_desc"));
        holder.tv_time.setText(text(object, "created_at"));
    }
}
