/*
 * Shows the user's referral summary from one statistics request and lets the user switch the
 * personal-earnings panel between today and yesterday. onCreate sets the layout, adds a ranking
 * button and calls getExtend. On status 0, the handler fills the name, earnings, team counts and
 * rules, and stores the data, today and yesterday objects. Those stored objects are the state that
 * click reads: it redraws the panel from them or forwards the whole data object to the report
 * screen.
 */
package com.velsatia.elephant.ui.my.extend;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 推广主页
 */
public class ExtendMainActivity extends BaseActivity {
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_money_earn)//累计收益
            TextView tv_money_earn;
    @BindView(R.id.tv_money_earn_last)//上月收益
            TextView tv_money_earn_last;

    @BindView(R.id.tv_team_today)//今日新增
            TextView tv_team_today;
    @BindView(R.id.tv_team_yesterday)//昨日新增
            TextView tv_team_yesterday;
    @BindView(R.id.tv_team_invite)//我推广的
            TextView tv_team_invite;
    @BindView(R.id.tv_team_junior)//我徒弟
            TextView tv_team_junior;

    @BindView(R.id.tv_rules)
    TextView tv_rules;

    @BindView(R.id.tv_my_earn)
    TextView tv_my_earn;
    @BindView(R.id.tv_my_earn_extend)
    TextView tv_my_earn_extend;
    @BindView(R.id.tv_my_earn_team)
    TextView tv_my_earn_team;

    @BindView(R.id.ll_earn_today)
    LinearLayout ll_earn_today;
    @BindView(R.id.ll_earn_yes)
    LinearLayout ll_earn_yes;

    @BindView(R.id.tv_earn_today)
    TextView tv_earn_today;
    @BindView(R.id.tv_earn_yes)
    TextView tv_earn_yes;

    @BindView(R.id.view_earn_today)
    View view_earn_today;
    @BindView(R.id.view_earn_yes)
    View view_earn_yes;


    /**
     * Data object of the last successful statistics response, kept so the report screen can be
     * opened with it instead of fetching again.
     */
    private JSONObject object_data;
    /**
     * The reports.today and reports.yesterday sub-objects, each read for earn, spread_info.earn
     * and team_info.earn; both stay null until a status-0 response arrives.
     */
    private JSONObject object_today, object_yesterday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_main);
        initView();
        // The handler field is built by its initializer before onCreate runs, so it can be handed
        // to the request right away.
        getExtend();
    }

    private void initView() {
        setTitle("推广主页");
        addActionButton("       排行", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ExtendRankActivity.class);
            }
        });
    }


    /**
     * Click handler for this page. ll_earn_today and ll_earn_yes read object_today or
     * object_yesterday, and tv_report reads object_data. All of these are set only by a successful
     * statistics response; before one, these clicks do nothing.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                startActivity(ExtendCreateActivity.class);
                break;
            case R.id.ll_earn_today:
                if (object_today == null) break;
                // Selecting today colors its label with app_color, greys the yesterday label with
                // color2 and shows only the today underline, then copies today's three earn values
                // into the shared panel; the yesterday branch below mirrors this.
                tv_earn_today.setTextColor(getResources().getColor(R.color.app_color));
                tv_earn_yes.setTextColor(getResources().getColor(R.color.color2));
                view_earn_today.setVisibility(View.VISIBLE);
                view_earn_yes.setVisibility(View.INVISIBLE);
                // Each amount is the LxUtils.getRMB prefix followed by the raw JSON string, so an
                // earn of "12.50" appears as the prefix then 12.50 with no further formatting.
                tv_my_earn.setText(LxUtils.getRMB() + object_today.getString("earn"));
                tv_my_earn_extend.setText(LxUtils.getRMB() + object_today.getJSONObject("spread_info").getString("earn"));
                tv_my_earn_team.setText(LxUtils.getRMB() + object_today.getJSONObject("team_info").getString("earn"));
                break;
            case R.id.ll_earn_yes:
                if (object_yesterday == null) break;
                tv_earn_today.setTextColor(getResources().getColor(R.color.color2));
                tv_earn_yes.setTextColor(getResources().getColor(R.color.app_color));
                view_earn_today.setVisibility(View.INVISIBLE);
                view_earn_yes.setVisibility(View.VISIBLE);
                tv_my_earn.setText(LxUtils.getRMB() + object_yesterday.getString("earn"));
                tv_my_earn_extend.setText(LxUtils.getRMB() + object_yesterday.getJSONObject("spread_info").getString("earn"));
                tv_my_earn_team.setText(LxUtils.getRMB() + object_yesterday.getJSONObject("team_info").getString("earn"));
                break;
            case R.id.tv_report:
                if (object_data == null) break;
                // The data object goes as a string extra named object; ExtendReportActivity parses
                // it and, when it yields an object, skips its own statistics request.
                startActivity(ExtendReportActivity.class, "object", object_data.toString());
                break;
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    // Status 0 means success; any other status only toasts the server message and
                    // leaves the stored objects and views unchanged.
                    if (object.getInteger("status") == 0) {
                        object_data = object.getJSONObject("data");
                        tv_nickname.setText("欢迎您," + object_data.getString("nickname"));
                        // The total and last-month figures are shown as raw strings, without the
                        // currency prefix used by the panel.
                        tv_money_earn.setText(object_data.getString("earn"));
                        tv_money_earn_last.setText(object_data.getString("last_month_earn"));
                        //团队信息
                        JSONObject object_team_info = object_data.getJSONObject("team_info");
                        // Team counts are integers with 人 appended, so today = 3 shows as 3人.
                        tv_team_today.setText(object_team_info.getInteger("today") + "人");
                        tv_team_yesterday.setText(object_team_info.getInteger("yesterday") + "人");
                        tv_team_invite.setText(object_team_info.getInteger("invite_num") + "人");
                        tv_team_junior.setText(object_team_info.getInteger("junior_num") + "人");
                        //报表
                        JSONObject object_reports = object_data.getJSONObject("reports");
                        object_today = object_reports.getJSONObject("today");
                        object_yesterday = object_reports.getJSONObject("yesterday");
                        //个人收益
                        tv_my_earn.setText(LxUtils.getRMB() + object_today.getString("earn"));
                        tv_my_earn_extend.setText(LxUtils.getRMB() + object_today.getJSONObject("spread_info").getString("earn"));
                        tv_my_earn_team.setText(LxUtils.getRMB() + object_today.getJSONObject("team_info").getString("earn"));
                        //规则
                        tv_rules.setText(object_data.getString("rules"));
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;

            }
        }
    };

    private void getExtend() {
        // The statistics request takes no parameters, so the map is sent empty.
        Map<String, String> map = new HashMap<>();
        LxRequest.getInstance().request(this, WebUrl.METHOD_ACCOUNT_INVITE_STATISTICS, map,
                handler, 1, true, "", true);
    }
}
