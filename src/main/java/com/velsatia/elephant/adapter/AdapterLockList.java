/*
 * Hands the array and context to AdapterRecordList and overrides only bind, which writes one
 * frozen-money record into the holder's views.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Frozen-money records (finance/lock_record lists): note, amount, status, frozen and released times.
 */
public class AdapterLockList extends AdapterRecordList {

    public AdapterLockList(JSONArray lists, Context context) {
        super(lists, context);
    }

    @Override
    void bind(ViewHolder holder, JSONObject object) {
        holder.tv_title.setText(text(object, "note"));
        holder.tv_money.setText(text(object, "money") + " 元");
        // The freeze time is shown in the note view, behind the 冻结 label.
        holder.tv_note.setText("冻结  " + text(object, "created_at"));
        holder.tv_status.setText(text(object, "status_desc"));
        String unlock_time = text(object, "unlock_time");
        // Only records with a non-empty unlock_time show 解冻 and the time. The others get an empty
        // line rather than a bare label, which also clears text from a recycled row.
        holder.tv_time.setText(unlock_time.length() > 0 ? "解冻  " + unlock_time : "");
    }
}
