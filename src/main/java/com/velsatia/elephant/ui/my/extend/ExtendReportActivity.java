/*
 * Shows a referral report split into own and team figures for one of four periods: today,
 * yesterday, this month or last month. Its data comes from the object extra, which holds the
 * statistics data passed by ExtendMainActivity. When that extra yields no object, the screen makes
 * its own statistics request and stores the status-0 reply the same way. setReport fills the views
 * for the chosen tab and records the matching range, which the own and team rows pass on when
 * opening the earnings list.
 */
package com.velsatia.elephant.ui.my.extend;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.tab.TabEntity;
import com.velsatia.elephant.widget.tab.ViewFindUtils;
import com.velsatia.elephant.constains.WebUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExtendReportActivity extends BaseActivity {
    @BindView(R.id.tv_earn)
    TextView tv_earn;//总收益
    @BindView(R.id.tv_earn_my)
    TextView tv_earn_my;
    @BindView(R.id.tv_num_click)
    TextView tv_num_click;
    @BindView(R.id.tv_num_register)
    TextView tv_num_register;
    @BindView(R.id.tv_num_order)
    TextView tv_num_order;
    @BindView(R.id.tv_earn_team)
    TextView tv_earn_team;
    @BindView(R.id.tv_num_team_click)
    TextView tv_num_team_click;
    @BindView(R.id.tv_num_team_register)
    TextView tv_num_team_register;
    @BindView(R.id.tv_num_team_order)
    TextView tv_num_team_order;

    @BindView(R.id.tab_layout)
    CommonTabLayout tab_layout;

    /**
     * Tab order is fixed: indexes 0 to 3 map to today, yesterday, present_month and last_month in
     * setReport.
     */
    private String[] mTitles = {"今日", "昨日", "本月", "上月"};


    private JSONObject object_report;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_report);
        initView();
    }

    private void initView() {
        setTitle("推广报表");
        // initTab runs before any data is shown, so the tab listener exists when setReport is
        // first called for position 0.
        initTab();
        String str_object = getIntent().getStringExtra("object");
        if (StringUtil.isNotNull(str_object)) {
            object_report = JSONObject.parseObject(str_object);
        }
        // Either branch ends in setReport(0): here when the extra was usable, or from the handler
        // once the request succeeds.
        if (object_report == null) {
            getExtend();
        } else {
            setReport(0);
        }
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                startActivity(ExtendCreateActivity.class);
                break;
            case R.id.ll_report_my:
                // input_range is the key last set by setReport; before any report is shown it is
                // still empty, and that empty value is passed on.
                startActivity(ExtendEarnListActivity.class, "type", "self", "range", input_range);
                break;
            case R.id.ll_report_team:
                startActivity(ExtendEarnListActivity.class, "type", "team", "range", input_range);
                break;

        }
    }


    /**
     * Holds the reports key chosen in setReport (tab 2 sets present_month), so both rows open the
     * earnings list for the period on screen.
     */
    private String input_range = "";

    private void setReport(int position) {
        // Nothing happens while object_report is null, and input_range keeps its old value.
        if (object_report != null) {
            JSONObject ob_reports = object_report.getJSONObject("reports");
            JSONObject ob_report_detail = null;
            // The range is set even when the period object is missing, so clicks still pass the
            // tab's key while the views keep the previous figures.
            if (position == 0) {
                ob_report_detail = ob_reports.getJSONObject("today");
                input_range = "today";
            } else if (position == 1) {
                ob_report_detail = ob_reports.getJSONObject("yesterday");
                input_range = "yesterday";
            } else if (position == 2) {
                ob_report_detail = ob_reports.getJSONObject("present_month");
                input_range = "present_month";
            } else if (position == 3) {
                ob_report_detail = ob_reports.getJSONObject("last_month");
                input_range = "last_month";
            }
            if (ob_report_detail != null) {
                // Earnings get the currency prefix; the counts below are integers turned into text
                // by concatenation, so click_num 15 shows as 15.
                tv_earn.setText(LxUtils.getRMB() + ob_report_detail.getString("earn"));
                JSONObject ob_spread_info = ob_report_detail.getJSONObject("spread_info");
                tv_earn_my.setText(LxUtils.getRMB() + ob_spread_info.getString("earn"));
                tv_num_click.setText("" + ob_spread_info.getInteger("click_num"));
                tv_num_register.setText("" + ob_spread_info.getInteger("register_num"));
                tv_num_order.setText("" + ob_spread_info.getInteger("order_num"));

                // team_info carries the same fields as spread_info and fills the team row the same
                // way.
                JSONObject ob_team_info = ob_report_detail.getJSONObject("team_info");
                tv_earn_team.setText(LxUtils.getRMB() + ob_team_info.getString("earn"));
                tv_num_team_click.setText("" + ob_team_info.getInteger("click_num"));
                tv_num_team_register.setText("" + ob_team_info.getInteger("register_num"));
                tv_num_team_order.setText("" + ob_team_info.getInteger("order_num"));
            }
        }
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
                // Switching tabs only re-reads the stored object; no request is made.
                setReport(position);
            }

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
                        // Only data is kept, the same object ExtendMainActivity passes as the
                        // extra, so both sources reach setReport in one shape.
                        object_report = object.getJSONObject("data");
                        setReport(0);
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;

            }
        }
    };

    private void getExtend() {
        Map<String, String> map = new HashMap<>();
        // Sends the same parameterless statistics request as ExtendMainActivity.
        LxRequest.getInstance().request(this, WebUrl.METHOD_ACCOUNT_INVITE_STATISTICS, map,
                handler, 1, true, "", true);
    }
}
