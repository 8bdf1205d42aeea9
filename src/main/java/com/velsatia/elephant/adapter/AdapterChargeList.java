/*
 * Hands the array and context to AdapterRecordList and overrides only bind, which writes one
 * charge record into the holder's text views.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Charge records (finance/charge_record lists): way of payment, amount, status and times.
 */
public class AdapterChargeList extends AdapterRecordList {

    public AdapterChargeList(JSONArray lists, Context context) {
        super(lists, context);
    }

    @Override
    void bind(ViewHolder holder, JSONObject object) {
        holder.tv_title.setText(text(object, "type_desc") + "充值");
        // The plus sign is always added, so an amount of 50 shows +50 元.
        holder.tv_money.setText("+" + text(object, "amount") + " 元");
        holder.tv_note.setText("订单号  " + text(object, "order_no"));
        holder.tv_status.setText(text(object, "status_desc"));
        holder.tv_time.setText(text(object, "created_at"));
    }
}
