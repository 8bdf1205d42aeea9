/*
 * Shows a bonus ranking list that can switch between the current and previous month. The tab
 * listener sets input_type to current or last and calls getList, and a pull-down calls getList
 * again with the same type. The handler replaces the contents of list_total with the returned data
 * array, notifies the adapter and ends the refresh state.
 */
package com.velsatia.elephant.ui.my.extend;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterExtendRank;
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

/**
 * 排行榜
 */
public class ExtendRankActivity extends BaseActivity {
    @BindView(R.id.plv)
    PullToRefreshListView plv;
    private AdapterExtendRank adapter;
    private String[] mTitles = {"本月奖金排行", "上月奖金排行"};
    /**
     * The adapter is built over this same JSONArray; the handler clears and refills it in place
     * instead of assigning a new array.
     */
    private JSONArray list_total = new JSONArray();
    private int page = 1;
    @BindView(R.id.tab_layout)
    CommonTabLayout tab_layout;
    /**
     * Type parameter sent by getList; it starts as current to match the first tab title.
     */
    private String input_type = "current";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_rank);
        initView();
    }

    private void initView() {
        setTitle("排行榜");
        // Tabs and list are set up before the first getList, because the handler uses adapter and
        // plv as soon as a reply arrives.
        initTab();
        initPullToRefreshListView();
        getList();
    }

    private void initPullToRefreshListView() {
        adapter = new AdapterExtendRank(list_total, this);
        plv.setAdapter(adapter);
        plv.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview, null));
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getList();
            }
        });
    }

    private void initTab() {
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], R.mipmap.icon01, R.mipmap.icon01));
        }
        tab_layout = ViewFindUtils.find(getWindow().getDecorView(), R.id.tab_layout);
        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only positions 0 and 1 exist, matching the two titles; any other position would
                // keep the previous type but still reload.
                if (position == 0) {
                    input_type = "current";
                } else if (position == 1) {
                    input_type = "last";
                }
                getList();
            }

            // Reselecting the shown tab does nothing, so it does not reload; pull-to-refresh does.
            @Override
            public void onTabReselect(int position) {

            }
        });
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
                        // Clearing first makes each reply a full replacement rather than an
                        // appended page, so the two months' lists never mix.
                        list_total.clear();
                        list_total.addAll(object.getJSONArray("data"));
                        adapter.notifyDataSetChanged();
                        plv.onRefreshComplete();//完成刷新
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                        // The refresh indicator is stopped on failure too, leaving the previous
                        // list on screen.
                        plv.onRefreshComplete();
                    }
                    break;

            }
        }
    };

    private void getList() {
        Map<String, String> map = new HashMap<>();
        map.put("type", input_type);
        LxRequest.getInstance().request(this, WebUrl.METHOD_ACCOUNT_INVITE_RANK, map,
                handler, 1, true, "", true);
    }
}
