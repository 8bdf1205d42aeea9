/*
 * Shows the user's withdrawal records as a paged, pull-to-refresh list filtered by date range and
 * status. Pull-down and a confirmed filter reset page to 1 and reload, while pull-up asks for the
 * current page. Every request goes through getWithdrawList, which reads the shared filter fields.
 * handler merges each reply into list_total, the same array the adapter was built on, so the list
 * shows whatever is cleared from or appended to it in place.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterWithdrawList;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.constains.JsonConstants;
import com.velsatia.elephant.dialog.TimePickerLock;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述: 提现明细
 */

public class WithdrawListActivity extends BaseActivity {
    @BindView(R.id.tv_money_total)
    TextView tv_money_total;
    @BindView(R.id.tv_money_total_1)
    TextView tv_money_total_1;
    @BindView(R.id.plv_withdraw)
    PullToRefreshListView plv_withdraw;
    private AdapterWithdrawList adapter;

    private TimePickerLock pop;
    /**
     * Next page to request; it grows only after a non-empty page arrives.
     */
    private int page = 1;
    private String start_date = "";
    private String end_date = "";
    /**
     * Filter values from TimePickerLock; empty strings are sent until the user confirms a filter.
     */
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        initView();
        initPullToRefreshListView();
    }

    private void initView() {
        setTitle("提现明细");
        String money_total = getIntent().getStringExtra("money_total");
        try {
            // Splits the total so its last two characters go to the second view, e.g. "123.45"
            // shows "123." and "45"; a missing or one-character extra makes the call throw, and
            // the whole value is then shown in the first view.
            tv_money_total.setText(money_total.substring(0, money_total.length() - 2));
            tv_money_total_1.setText(money_total.substring(money_total.length() - 2));
        } catch (Exception e){
            tv_money_total.setText(money_total);
            e.printStackTrace();
        }

        // list_total is initialized when the object is created, before onCreate, so the adapter
        // holds the same array that handler later fills.
        adapter = new AdapterWithdrawList(list_total, this);
        plv_withdraw.setAdapter(adapter);

        getWithdrawList();

        pop = new TimePickerLock(this, JSON.parseArray(JsonConstants.CASH_TYPE));
        addActionButton(R.mipmap.ic_calendar_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.show();
            }
        });

        // Confirming a filter starts again from page 1 so the old results are replaced, not
        // appended to.
        pop.setmOnConfirmListener(new TimePickerLock.OnConfirmListener() {
            @Override
            public void onConfirm(String start_time, String end_time, String type) {
                start_date = start_time;
                end_date = end_time;
                status = type;
                page = 1;
                getWithdrawList();
                pop.dismiss();
            }
        });
    }

    private void initPullToRefreshListView() {
        plv_withdraw.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));
        // BOTH enables pull-down reload and pull-up loading of the next page.
        plv_withdraw.setMode(PullToRefreshBase.Mode.BOTH);

        plv_withdraw.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getWithdrawList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the current page without change; handler advances it.
                getWithdrawList();
            }
        });
    }

    /**
     * Never reassigned; handler only clears it or appends to it so the adapter keeps seeing the
     * same array.
     */
    private JSONArray list_total = new JSONArray();

    private void getWithdrawList() {
        Map<String, String> params = new HashMap<>();
        params.put("start_date", start_date);
        params.put("end_date", end_date);
        params.put("status", status);
        params.put("page", page + "");

        LxRequest.getInstance().request(this, WebUrl.METHOD_CASE, params, handler, 1, true, "", true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;

                    if (object.getInteger("status") == 0) {
                        JSONArray lists = new JSONArray();
                        JSONObject data = null;
                        try {
                            // A missing or unreadable data object leaves lists as the empty array
                            // created above.
                            data = object.getJSONObject("data");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (data != null) {
                            lists = data.getJSONArray("lists");
                        }

                        // Page 1 replaces the list and later pages are appended. Example: page 1
                        // with 10 rows clears the list, shows 10 rows and sets page to 2; if page
                        // 2 then comes back empty, page stays 2 and the next pull-up asks for it
                        // again.
                        if (page == 1) {
                            list_total.clear();
                        }
                        if (lists.size() != 0) {
                            page += 1;
                        }
                        list_total.addAll(lists);

                        adapter.notifyDataSetChanged();
                        // onRefreshComplete runs in both branches so the refresh indicator stops
                        // on success and on error.
                        plv_withdraw.onRefreshComplete();
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                        plv_withdraw.onRefreshComplete();
                    }
                    break;
            }
        }
    };
}
