/*
 * Shows a paged, pull-to-refresh list of past rebate records with a money total, filtered by one
 * of three tabs. Every load goes through getActivityListRequest, which sends the current page and
 * filter fields; the response arrives on the handler, which fills the list array that the adapter
 * displays. Pull-down and tab switches reset page to 1 so the next response replaces the list,
 * while pull-up keeps page so the response is appended. The handler advances page only when a
 * response brings rows, so page holds the next page to ask for.
 */
package com.velsatia.elephant.ui.my.activity;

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
import com.velsatia.elephant.adapter.AdapterActivityList;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

public class ActivityHistoryActivity extends BaseActivity {

    @BindView(R.id.view_line_1)
    View view_line_1;
    @BindView(R.id.view_line_2)
    View view_line_2;
    @BindView(R.id.view_line_3)
    View view_line_3;
    @BindView(R.id.textView1)
    TextView textView1;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.tv_activity_money)
    TextView tv_activity_money;

    /**
     * Index of the selected tab, 0 to 2, matching textView1 to textView3; it starts at 0, which is
     * why the filter fields below start with the first tab's values.
     */
    private int mode = 0;
    private AdapterActivityList adapter;
    @BindView(R.id.plv_activity_history)
    PullToRefreshListView plv_activity_history;
    /**
     * Backing array shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so it must not be replaced by a new instance.
     */
    private JSONArray list = new JSONArray();

    private String game_id = "";
    private String activity_id = "";
    /**
     * is_apply and is_rebate form the filter pair sent with every request; click sets both for
     * each tab.
     */
    private String is_apply = "1";
    private String is_rebate = "0";
    private String apply_id = "";

    /**
     * Page to request next, starting at 1.
     */
    private int page = 1;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A message with what 2146 carries a JSONObject response; status 0 takes the data
                // branch, and any other status shows the message field as a toast.
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    if (object.getInteger("status") == 0) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        tv_activity_money.setText(jsonObject.getString("money"));
                        JSONArray array = jsonObject.getJSONArray("lists");

                        // On page 1 the old rows are dropped, so a refresh or tab switch replaces
                        // the list, while later pages append. Example: page 1 returns 10 rows,
                        // page becomes 2, and a pull-up then requests page 2 and appends its rows.
                        if (page == 1) {
                            list.clear();
                        }
                        // An empty page leaves page unchanged, so another pull-up asks for the
                        // same page again instead of moving past the end.
                        if (array.size() != 0) {
                            page++;
                        }
                        list.addAll(array);
                        adapter.notifyDataSetChanged();
                        // onRefreshComplete is called on both branches so the pull indicator stops
                        // whether or not the status was 0.
                        plv_activity_history.onRefreshComplete();
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                        plv_activity_history.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        initView();
        initPLV();
    }

    /**
     * 初始化listview,适配器
     */
    private void initPLV() {
        plv_activity_history.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));
        adapter = new AdapterActivityList(list, this);
        plv_activity_history.setAdapter(adapter);
        // BOTH enables both gestures: pull-down restarts from page 1, pull-up fetches the page
        // held in page.
        plv_activity_history.setMode(PullToRefreshBase.Mode.BOTH);
        plv_activity_history.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getActivityListRequest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getActivityListRequest();
            }
        });
    }

    private void initView() {
        setTitle("历史返利");

        // The first load uses the tab-0 filter and page 1.
        getActivityListRequest();
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.textView1:
                // Each branch acts only when a different tab is tapped; tapping the current tab
                // sends no request. It highlights the tapped label, shows its underline, sets the
                // filter pair and resets page to 1 so the response replaces the list.
                if (mode != 0) {
                    textView1.setTextColor(getResources().getColor(R.color.white));
                    textView2.setTextColor(getResources().getColor(R.color.white_6));
                    textView3.setTextColor(getResources().getColor(R.color.white_6));

                    view_line_1.setVisibility(View.VISIBLE);
                    view_line_2.setVisibility(View.GONE);
                    view_line_3.setVisibility(View.GONE);
                    mode = 0;
                    is_apply = "1";
                    is_rebate = "0";
                    page = 1;
                    getActivityListRequest();
                }
                break;
            case R.id.textView2:
                if (mode != 1) {
                    textView2.setTextColor(getResources().getColor(R.color.white));
                    textView3.setTextColor(getResources().getColor(R.color.white_6));
                    textView1.setTextColor(getResources().getColor(R.color.white_6));

                    view_line_2.setVisibility(View.VISIBLE);
                    view_line_1.setVisibility(View.GONE);
                    view_line_3.setVisibility(View.GONE);
                    mode = 1;
                    is_apply = "";
                    is_rebate = "1";
                    page = 1;
                    getActivityListRequest();
                }
                break;
            case R.id.textView3:
                if (mode != 2) {
                    textView3.setTextColor(getResources().getColor(R.color.white));
                    textView2.setTextColor(getResources().getColor(R.color.white_6));
                    textView1.setTextColor(getResources().getColor(R.color.white_6));

                    view_line_3.setVisibility(View.VISIBLE);
                    view_line_2.setVisibility(View.GONE);
                    view_line_1.setVisibility(View.GONE);
                    mode = 2;
                    is_apply = "2";
                    is_rebate = "0";
                    page = 1;
                    getActivityListRequest();
                }
                break;
        }
    }

    /**
     * 活动列表
     */
    private void getActivityListRequest() {
        // Builds the request from the shared fields at call time, so callers set page and the
        // filters before calling; game_id and activity_id go out as they are, empty by default.
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("game_id", game_id);
        map.put("activity_id", activity_id);
        map.put("is_apply", is_apply);
        map.put("is_rebate", is_rebate);
        LxRequest.getInstance().request(this, WebUrl.METHOD_ACTIVITY_LISTS, map, handler, 1, false, "", true);
    }
}
