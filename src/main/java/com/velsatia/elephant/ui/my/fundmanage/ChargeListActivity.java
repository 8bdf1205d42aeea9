/*
 * Shows a paged list of charge records with a pull-to-refresh list and a picker that filters by
 * date range and a status. The query state lives in page, start_date, end_date and status;
 * getChargeList sends it, and the handler merges each reply into list_total, which the adapter
 * displays. Pull-down, the first load and each confirmed filter set page back to 1 so the next
 * reply replaces the list. Pull-up keeps the current page so the reply is appended.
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
import com.velsatia.elephant.adapter.AdapterChargeList;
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
 * 充值明细
 */

public class ChargeListActivity extends BaseActivity {

    @BindView(R.id.plv_lock)
    PullToRefreshListView plv_lock;
    @BindView(R.id.tv_money_total)
    TextView tv_money_total;
    @BindView(R.id.tv_money_total_1)
    TextView tv_money_total_1;

    /**
     * Next page to request. It advances only after a non-empty reply, so it always points past the
     * last page that returned rows.
     */
    private int page = 1;
    private String start_date = "";
    private String end_date = "";
    private String status = "";

    private AdapterChargeList adapter;
    private TimePickerLock pop;

    /**
     * The single backing array handed to the adapter; it is cleared and extended in place, never
     * replaced, so the adapter keeps seeing the same instance.
     */
    private JSONArray list_total = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_list);
        initView();
        initPullToRefreshListView();
    }

    private void initView() {
        setTitle("充值明细");

        String money_total = getIntent().getStringExtra("money_total");
        try {
            // Splits the total so its last two characters show in a separate view, e.g. "123.45"
            // becomes "123." and "45". A null or one-character extra makes substring throw, and
            // the catch then shows the whole value in the first view.
            tv_money_total.setText(money_total.substring(0,money_total.length()-2));
            tv_money_total_1.setText(money_total.substring(money_total.length()-2));
        } catch (Exception e) {
            tv_money_total.setText(money_total);
            e.printStackTrace();
        }

        adapter = new AdapterChargeList(list_total,this);
        plv_lock.setAdapter(adapter);
        // Runs only after the adapter is attached, so the first reply has somewhere to land.
        getChargeList();

        // The picker is built from the charge-type list in JsonConstants, and its confirm callback
        // returns a status alongside the two dates.
        pop = new TimePickerLock(this, JSON.parseArray(JsonConstants.CHARGE_TYPE));
        addActionButton(R.mipmap.ic_calendar_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.show();
            }
        });
        pop.setmOnConfirmListener(new TimePickerLock.OnConfirmListener() {
            @Override
            public void onConfirm(String startTime, String endTime, String myStatus) {
                start_date = startTime;
                end_date = endTime;
                status = myStatus;
                // A new filter must restart from the first page, or the reply would be appended to
                // results from the old filter.
                page = 1;
                getChargeList();
                pop.dismiss();
            }
        });
    }

    private void initPullToRefreshListView() {
        plv_lock.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview,null));
        plv_lock.setMode(PullToRefreshBase.Mode.BOTH);
        plv_lock.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting page makes the handler clear list_total before adding the reply.
                page = 1;
                getChargeList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Uses the page left by the previous reply, so the results are appended. After an
                // empty reply the page has not advanced, so the same page is asked for again.
                getChargeList();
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
                    // A non-zero status shows the server's message and keeps the current rows.
                    if(object.getInteger("status") == 0){
                        JSONArray lists = null;
                        JSONObject data = null;
                        try{
                            data = object.getJSONObject("data");
                        }catch (Exception e){e.printStackTrace();}

                        // A missing or unreadable data object is treated as an empty page.
                        if(data!=null) lists = data.getJSONArray("lists");
                        else lists = new JSONArray();

                        // Clearing is decided by page before it is incremented, so only a
                        // first-page reply replaces the list. For example, page 1 with 10 rows
                        // clears the list, adds the 10 rows and sets page to 2; a later page 2
                        // with 0 rows leaves page at 2.
                        if(page == 1) list_total.clear();
                        if(lists.size()!=0) page ++;
                        list_total.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // Called on both branches so the refresh indicator stops whether or not
                        // the request succeeded.
                        plv_lock.onRefreshComplete();
                    }else {
                        ToastUtils.toastShort(object.getString("message"));
                        plv_lock.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    /**
     * Sends the current filters and page. Empty strings are sent as-is when no filter has been
     * chosen. The reply is delivered asynchronously through handler.
     */
    private void getChargeList(){
        Map<String,String> map = new HashMap<>();
        map.put("start_date",start_date);
        map.put("end_date",end_date);
        map.put("status",status);
        map.put("page",page+"");

        LxRequest.getInstance().request(this, WebUrl.METHOD_CHARGE, map,
                handler, 1, true,
                "", true);
    }
}
