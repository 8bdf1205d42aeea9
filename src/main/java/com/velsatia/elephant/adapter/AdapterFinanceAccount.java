/*
 * Shows a JSON array of withdrawal accounts as list rows with three text views each. getView
 * recycles rows through a ViewHolder kept in the view's tag, then copies the account's kind,
 * number and holder name from the record at that position. The Activity passed in serves here as
 * the inflater's context.
 */
package com.velsatia.elephant.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;

/**
 * Withdrawal accounts (bank/lists data): kind, account number, holder's name. Editing and deleting happen in
 * EditAccountDialog (long click), which tells the screen's handler with 2087.
 */
public class AdapterFinanceAccount extends BaseAdapter {
    private JSONArray lists;
    private Activity activity;

    public AdapterFinanceAccount(JSONArray lists, Activity activity, Handler handler) {
        this.lists = lists;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null array gives zero rows.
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
            // A row is inflated only when none is recycled. It is not attached to parent, because
            // the list adds it itself.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_finance_account, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject object = lists.getJSONObject(position);
        // These values go in as fastjson's getString returns them, without the text helper the
        // other adapters use. A value stored as a JSON number comes out in its string form.
        holder.tv_bank_type.setText(object.getString("bank_type"));
        holder.tv_bank_account.setText(object.getString("bank_account"));
        holder.tv_bank_name.setText(object.getString("bank_true_name"));
        return convertView;
    }

    /**
     * The fields stay package-visible so the binding class can set and clear them.
     */
    class ViewHolder {
        @BindView(R.id.tv_bank_type)
        TextView tv_bank_type;
        @BindView(R.id.tv_bank_account)
        TextView tv_bank_account;
        @BindView(R.id.tv_bank_name)
        TextView tv_bank_name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
