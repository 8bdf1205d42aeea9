/*
 * Fills the shared record row for withdrawals; AdapterRecordList does the inflating and recycling,
 * and calls bind for each position.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Withdrawal records (finance/cash_record lists): account, amount, fee, amount paid out, status and time.
 */
public class AdapterWithdrawList extends AdapterRecordList {

    public AdapterWithdrawList(JSONArray lists, Context context) {
        super(lists, context);
    }

    @Override
    void bind(ViewHolder holder, JSONObject object) {
        holder.tv_title.setText(text(object, "bank_type") + "  " + text(object, "bank_account"));
        holder.tv_money.setText(text(object, "amount") + " 元");
        // The fee and the paid-out amount come straight from the record and are not computed here:
        // fee 2 and real_amount 98 show as given, whatever the amount is.
        holder.tv_note.setText("手续费 " + text(object, "fee") + " 元  实际到账 " + text(object, "real_amount") + " 元");
        holder.tv_status.setText(text(object, "status_desc"));
        holder.tv_time.setText(text(object, "created_at"));
    }
}
