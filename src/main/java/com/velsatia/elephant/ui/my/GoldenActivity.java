/*
 * Loads the gold-player status and its conditions when opened and redraws them after each
 * successful application. Both requests send an empty map and report to one handler; the condition
 * reply feeds setCondition, which stores is_approve, sets the status text and button, and rebuilds
 * the condition rows.
 */
package com.velsatia.elephant.ui.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 金牌打手: whether the user is a gold player (is_approve "Y"/"N"), the conditions from
 * approve/interface, and applying through approve/apply. The state read is also saved as the
 * user's is_approve, which the hall checks before recommended orders.
 */
public class GoldenActivity extends BaseActivity {

    private TextView tv_golden_state;
    private LinearLayout ll_golden_conditions;
    private Button btn_golden_apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_golden);
        setTitle("金牌打手");
        tv_golden_state = (TextView) findViewById(R.id.tv_golden_state);
        ll_golden_conditions = (LinearLayout) findViewById(R.id.ll_golden_conditions);
        btn_golden_apply = (Button) findViewById(R.id.btn_golden_apply);
        // The screen shows no status until this reply arrives; the same request is repeated after
        // an application succeeds.
        getConditionRequest();
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_golden_apply:
                applyRequest();
                break;
        }
    }

    private void getConditionRequest() {
        Map<String, String> map = new HashMap<>();
        // The map is empty: the call carries no fields of its own.
        LxRequest.getInstance().request(this, WebUrl.METHOD_GOLDEN_CONDITION, map, handler, 1, true, "", true);
    }

    private void applyRequest() {
        Map<String, String> map = new HashMap<>();
        LxRequest.getInstance().request(this, WebUrl.METHOD_GOLDEN_APPLY, map, handler, 2, true, "", true);
    }

    private void setCondition(JSONObject data) {
        // Stored as received, even when missing, so other screens read the same value shown here.
        String is_approve = data.getString("is_approve");
        LxStorageUtils.setUserInfo(this, "is_approve", is_approve);
        // Only exactly "Y" counts; "N", null or any other value shows the apply button.
        if ("Y".equals(is_approve)) {
            tv_golden_state.setText("您已是金牌打手");
            btn_golden_apply.setVisibility(View.GONE);
        } else {
            tv_golden_state.setText("您还不是金牌打手");
            btn_golden_apply.setVisibility(View.VISIBLE);
        }
        // Cleared first so a reload after applying replaces the rows instead of appending to them.
        ll_golden_conditions.removeAllViews();
        JSONArray conditions = data.getJSONArray("conditions");
        // A reply without conditions leaves the list empty.
        if (conditions != null) {
            for (int i = 0; i < conditions.size(); i++) {
                JSONObject item = conditions.getJSONObject(i);
                // Inflated with attachToRoot false so the row gets the container's layout params
                // without being attached twice; addView below attaches it.
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_golden_condition, ll_golden_conditions, false);
                // For example, title "A" with is_pass "Y" shows "A  (已达成)"; any other is_pass,
                // null included, shows 未达成.
                tv.setText(item.getString("title") + ("Y".equals(item.getString("is_pass")) ? "  (已达成)" : "  (未达成)"));
                ll_golden_conditions.addView(tv);
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146: //申请条件
                    JSONObject object = (JSONObject) msg.obj;
                    // Status 0 is success; otherwise the server message is shown and the screen
                    // keeps what it already displays.
                    if (object.getInteger("status") == 0) {
                        setCondition(object.getJSONObject("data"));
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
                case 2147: //申请
                    JSONObject object_apply = (JSONObject) msg.obj;
                    // The message is shown whether the application passed or not.
                    ToastUtils.toastShort(object_apply.getString("message"));
                    if (object_apply.getInteger("status") == 0) {
                        // Reloads so the state text, the button and the stored is_approve reflect
                        // the new status.
                        getConditionRequest();
                    }
                    break;
            }
        }
    };
}
