/*
 * Shows a paged list of finance records with a pull-to-refresh list and a date-range picker. The
 * query state lives in page, start_date and end_date; getFinanceList sends it, and the handler
 * merges each reply into list_total, which the adapter displays. The first load, pull-down and a
 * confirmed date range set page to 1 so the next reply replaces the list. Pull-up keeps the
 * current page so the reply is appended.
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterFinanceList;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.dialog.TimePicker;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 财务明细
 */

public class FinanceListActivity extends BaseActivity{
    @BindView(R.id.plv_finance)
    PullToRefreshListView plv_finance;
    @BindView(R.id.tv_money_total)
    TextView tv_money_total;
    @BindView(R.id.tv_money_total_1)
    TextView tv_money_total_1;

    /**
     * Next page to request. It is incremented only after a reply with rows, so repeated pull-ups
     * after an empty page ask for the same page.
     */
    private int page = 1;
    private String start_date = "";
    private String end_date = "";
    private String status = "";

    private AdapterFinanceList adapter;
    private TimePicker pop;

    /**
     * Shared in place with the adapter; the handler clears and extends it rather than replacing
     * it.
     */
    private JSONArray list_total = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance);
        initView();
        initPullToRefreshListView();
    }

    private void initView() {
        setTitle("财务明细");

        String money_total = getIntent().getStringExtra("money_total");
        try {
            // Keeps the last two characters apart for the second view, e.g. "88.00" gives "88."
            // and "00". A null or too-short value throws, and the catch puts the whole value in
            // the first view.
            tv_money_total.setText(money_total.substring(0,money_total.length()-2));
            tv_money_total_1.setText(money_total.substring(money_total.length()-2));
        } catch (Exception e) {
            tv_money_total.setText(money_total);
            e.printStackTrace();
        }

        adapter = new AdapterFinanceList(list_total,this);
        plv_finance.setAdapter(adapter);
        // Issued after setAdapter so the reply updates an attached list.
        getFinanceList();

        pop = new TimePicker(this);
        addActionButton(R.mipmap.ic_calendar_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.show();
            }
        });
        // This picker returns only two dates, so no status filter is applied on this screen.
        pop.setmOnConfirmListener(new TimePicker.OnConfirmListener() {
            @Override
            public void onConfirm(String startTime, String endTime) {
                start_date = startTime;
                end_date = endTime;
                // A new date range must start again from page 1, so the reply replaces the old
                // rows.
                page = 1;
                getFinanceList();
                pop.dismiss();
            }
        });
    }
    private void initPullToRefreshListView() {
        plv_finance.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview,null));
        plv_finance.setMode(PullToRefreshBase.Mode.BOTH);
        plv_finance.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With page reset, the handler clears the list before adding the reply.
                page = 1;
                getFinanceList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Requests the page left by the last reply, so the results are appended below the
                // existing rows.
                getFinanceList();
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // request answered
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    if(object.getInteger("status") == 0){
                        JSONArray lists = null;
                        JSONObject data = null;
                        try{
                            // Failure to read data is swallowed, and the reply then counts as an
                            // empty page.
                            data = object.getJSONObject("data");
                        }catch (Exception e){e.printStackTrace();}

                        if(data!=null) lists = data.getJSONArray("lists");
                        else lists = new JSONArray();

                        // The clear check uses page before the increment. Page 1 with 20 rows
                        // clears the list, adds the rows and moves to page 2; a page with no rows
                        // adds nothing and keeps page.
                        if(page == 1) list_total.clear();
                        if(lists.size()!=0) page ++;
                        list_total.addAll(lists);
                        adapter.notifyDataSetChanged();
                        plv_finance.onRefreshComplete();
                    }else {
                        ToastUtils.toastShort(object.getString("message"));
                        // Stopping the refresh on failure too keeps the list from staying in its
                        // loading state.
                        plv_finance.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    /**
     * Sends the date range and page; unlike the charge list, no status is included. The reply
     * reaches handler asynchronously.
     */
    private void getFinanceList(){
        Map<String,String> map = new HashMap<>();
        map.put("start_date",start_date);
        map.put("end_date",end_date);
        map.put("page",page+"");

        LxRequest.getInstance().request(this, WebUrl.METHOD_FINANCE, map,
                handler, 1, true,
                "", true);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
