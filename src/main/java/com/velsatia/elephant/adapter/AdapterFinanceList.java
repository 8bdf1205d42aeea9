/*
 * Hands the array and context to AdapterRecordList and overrides only bind, which writes one money
 * record into the holder's text views.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Money records (finance/money_record lists): kind, signed amount, note, balance after it and time.
 */
public class AdapterFinanceList extends AdapterRecordList {

    public AdapterFinanceList(JSONArray lists, Context context) {
        super(lists, context);
    }

    @Override
    void bind(ViewHolder holder, JSONObject object) {
        holder.tv_title.setText(text(object, "type_desc"));
        // No sign is added here, so the sign comes from the stored value: -20 shows -20 元.
        holder.tv_money.setText(text(object, "money") + " 元");
        holder.tv_note.setText(text(object, "note"));
        // The status view is reused to show the balance after this record.
        holder.tv_status.setText("余额 " + text(object, "balance"));
        holder.tv_time.setText(text(object, "created_at"));
    }
}
