/*
 * Lists promotion income orders in pages, for the user's own promotion or a team depending on the
 * launching intent, filtered by a three-tab bar. The type and range extras are read once and sent
 * with every request from getList, along with page and the order type of the selected tab. The
 * handler fills list_total, which the adapter shares, clearing it on page 1 and advancing page
 * only when a response has rows. Tab changes and pull-down reset page to 1, pull-up fetches the
 * current page, and a button opens ExtendCreateActivity.
 */
package com.velsatia.elephant.ui.my.extend;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterExtendOrder;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;
import com.velsatia.elephant.widget.tab.TabEntity;
import com.velsatia.elephant.widget.tab.ViewFindUtils;
import com.velsatia.elephant.constains.WebUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExtendEarnListActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    CommonTabLayout tab_layout;
    @BindView(R.id.plv)
    PullToRefreshListView plv;

    /**
     * Tab titles by position; onTabSelect maps positions 0, 1 and 2 to order types "", "valid" and
     * "invalid", so the order here must match that mapping.
     */
    private String[] mTitles = {"所有订单", "有效订单", "无效订单"};
    private AdapterExtendOrder adapter;
    /**
     * Shared with the adapter and only changed in place.
     */
    private JSONArray list_total = new JSONArray();
    private int page = 1;
    /**
     * Set from the intent extras in initView; either may be null when the extra is absent.
     */
    private String input_type = "";
    private String input_range = "";
    private String input_order_type = "";//""是0全部 1是valid 2是invalid

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    if (object.getInteger("status") == 0) {
                        // lists starts as an empty array so that, when data cannot be read and
                        // stays null, the code below still runs: page does not advance, and on
                        // page 1 the list is cleared.
                        JSONArray lists = new JSONArray();
                        JSONObject data = null;
                        try {
                            data = object.getJSONObject("data");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (data != null) {
                            lists = data.getJSONArray("lists");
                        }

                        // Example: page 1 returns 20 rows, page becomes 2 and a pull-up appends
                        // page 2; if page 2 is empty, page stays 2 and the next pull-up asks for
                        // it again.
                        if (page == 1) {
                            list_total.clear();
                        }
                        if (lists.size() != 0) {
                            page++;
                        }
                        list_total.addAll(lists);
                        adapter.notifyDataSetChanged();
                        // Called on both the success and failure branches so the refresh indicator
                        // stops.
                        plv.onRefreshComplete();
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                        plv.onRefreshComplete();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_earn_list);

        initView();
    }

    private void initView() {
        input_type = getIntent().getStringExtra("type");
        input_range = getIntent().getStringExtra("range");
        // Any type other than "self", including a missing extra, gets the team title.
        if ("self".equals(input_type)) {
            setTitle("我的推广收入");
        } else {
            setTitle("团队推广收入");
        }

        initTab();
        // initTab runs first so the tab bar is set up; the first request uses page 1 and the empty
        // order type of tab 0.
        getList();
        initPullToRefreshListView();
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure://点击立即推广
                startActivity(ExtendCreateActivity.class);
                break;
        }
    }

    /**
     * 初始化listview
     */
    private void initPullToRefreshListView() {
        adapter = new AdapterExtendOrder(list_total, this);
        plv.setAdapter(adapter);
        plv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));
        // BOTH enables pull-down to reload from page 1 and pull-up to load the page held in page.
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getList();
            }
        });
    }

    /**
     * 初始化tablayout
     */
    private void initTab() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            // Every tab uses the same icon for its selected and unselected states.
            mTabEntities.add(new TabEntity(mTitles[i], R.mipmap.icon01, R.mipmap.icon01));
        }
        // The tab bar is looked up again from the decor view by id, replacing the reference bound
        // to the field.
        tab_layout = (CommonTabLayout) ViewFindUtils.find(getWindow().getDecorView(), R.id.tab_layout);
        tab_layout.setTabData(mTabEntities);

        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    input_order_type = "";
                } else if (position == 1) {
                    input_order_type = "valid";
                } else if (position == 2) {
                    input_order_type = "invalid";
                }
                // Switching tabs restarts at page 1 so the response replaces the list instead of
                // appending to the previous filter's rows.
                page = 1;
                getList();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    /**
     * 获取推广的数据
     */
    private void getList() {
        // Reads the shared fields at call time, so page and input_order_type must be set before
        // calling.
        Map<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("type", input_type);
        map.put("range", input_range);
        map.put("order_type", input_order_type);
        LxRequest.getInstance().request(this, WebUrl.METHOD_ACCOUNT_INVITE_ORDER, map, handler, 1, true, "", true);
    }

}
