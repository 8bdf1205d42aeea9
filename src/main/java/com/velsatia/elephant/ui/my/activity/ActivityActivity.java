/*
 * Shows a pull-to-refresh list of rebate activities under a three-tab drop-down filter: activity
 * type, game, and activity. Picking a type asks for the games of that group. Picking a game fills
 * the activity tab from that game's own "activity" array and reloads the list from page 1. Picking
 * an activity narrows the list. Every network reply arrives in handler, which refills the shared
 * arrays in place and notifies their adapters. Tapping a row stores its id and opens a confirm
 * dialog, and the handler's 2114 case sends the apply request; a successful apply reloads page 1.
 */
package com.velsatia.elephant.ui.my.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterActivityList;
import com.velsatia.elephant.adapter.ListDropDownAdapter;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.constains.JsonConstants;
import com.velsatia.elephant.dialog.WarmingDialog;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.WebViewActivity;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;
import com.velsatia.elephant.constains.WebUrl;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityActivity extends BaseActivity {


    /**
     * Inflated by hand in initView and handed to the DropDownMenu as the content shown under the
     * tabs.
     */
    LinearLayout layout_activity;

    @BindView(R.id.dropDownMenu)
    DropDownMenu mDropDownMenu;

    private PullToRefreshListView plv_activity;
    private AdapterActivityList adapter;
    /**
     * The order of these views must match headers: type, then game, then activity.
     */
    private List<View> lits_view = new ArrayList<>();
    private String[] headers = {"活动类型", "游戏名称", "活动名称"};
    /**
     * The group used for the first selection request, before the user picks a type.
     */
    private String input_activity_type = "limit_time";//活动类型
    /**
     * The last type applied, used to ignore a tap on the same type again. It starts empty, so the
     * first tap on a non-empty key goes through.
     */
    private String input_activity_type_last = "";//活动类型
    /**
     * These arrays are handed to the drop-down adapters and are always cleared and refilled rather
     * than replaced.
     */
    private JSONArray list_game = new JSONArray();
    private JSONArray list_activity = new JSONArray();
    private JSONArray list_type = new JSONArray();

    private ListDropDownAdapter adapter_type,adapter_game, adapter_activity;

    /**
     * Rows shown in the list. A page-1 reply replaces them and later pages append.
     */
    private JSONArray list = new JSONArray();
    private String game_id = "";
    private String activity_id = "";
    /**
     * Fixed filters sent with every list request.
     */
    private String is_apply = "0";
    private String is_rebate = "";
    private String apply_id = "";
    /**
     * The next page to ask for. Pull-down and filter changes reset it to 1, and the handler adds
     * one only when a page returns rows. Example: pages 1 and 2 each had rows, so page is 3; if
     * page 3 comes back empty, page stays 3 and the next pull-up asks for 3 again.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_drop);
        // initView must run first, because initPop passes layout_activity to the menu and initPLV
        // uses plv_activity.
        initView();
        initPop();
        initPLV();
    }

    private void initView() {
        setTitle("活动返利");
        // Inflated with no parent because the DropDownMenu becomes its parent in initPop.
        layout_activity = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_activity, null);
        plv_activity = (PullToRefreshListView) layout_activity.findViewById(R.id.plv_activity);
        plv_activity.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_emptyview,null));
        adapter = new AdapterActivityList(list, this);
        plv_activity.setAdapter(adapter);
        // Sends both requests with the initial filters: group limit_time, no game, no activity,
        // page 1.
        getTypeRequest();
        getActivityListRequest();
    }


    private void initPop() {
        list_type.clear();
        // The type options come from a constant JSON array. Each entry needs key_code, used as the
        // group, and value_show, used as the tab text.
        list_type.addAll(JSON.parseArray(JsonConstants.ACTIVITY_TYPE));
        ListView listView_type = (ListView) getLayoutInflater().inflate(R.layout.litsview_drop, null);
        adapter_type = new ListDropDownAdapter(this, list_type);
        listView_type.setAdapter(adapter_type);

        ListView listView_game = (ListView) getLayoutInflater().inflate(R.layout.litsview_drop, null);
        // The game and activity adapters display their items' game_title and title fields.
        adapter_game = new ListDropDownAdapter(this, list_game, "game_title");
        listView_game.setAdapter(adapter_game);

        ListView listView_activity = (ListView) getLayoutInflater().inflate(R.layout.litsview_drop, null);
        adapter_activity = new ListDropDownAdapter(this, list_activity, "title");
        listView_activity.setAdapter(adapter_activity);

        lits_view.add(listView_type);
        lits_view.add(listView_game);
        lits_view.add(listView_activity);

        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), lits_view, layout_activity);

        listView_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the same type is picked again the handler returns early, so the menu stays
                // open and nothing is reset.
                input_activity_type = list_type.getJSONObject(position).getString("key_code");
                try{
                    if(input_activity_type_last.equals(input_activity_type)) return;
                    input_activity_type_last = input_activity_type;
                }catch (Exception e){
                    e.printStackTrace();
                }

                adapter_type.setSelection(position);
                mDropDownMenu.setTabText(list_type.getJSONObject(position).getString("value_show"));
                // Reloads the game options for the new group. The handler's 2146 case then empties
                // the activity options as well.
                getTypeRequest();
                try{
                    // The indexed overload gets 2 and 4 for the game and activity tabs. A failure
                    // here is logged, and the selections below are still cleared.
                    mDropDownMenu.setTabText(headers[1], 2);
                    mDropDownMenu.setTabText(headers[2], 4);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // -1 removes the highlight, and the ids are emptied so the game and activity
                // filters no longer apply.
                adapter_game.setSelection(-1);
                adapter_activity.setSelection(-1);
                game_id = "";
                activity_id = "";
                mDropDownMenu.closeMenu();
            }
        });
        listView_game.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter_game.setSelection(position);
                mDropDownMenu.setTabText(list_game.getJSONObject(position).getString("game_title"));
                // The activity options come from the tapped game's own array, not from a separate
                // request.
                JSONArray activity = list_game.getJSONObject(position).getJSONArray("activity");
                list_activity.clear();
                list_activity.addAll(activity);
                adapter_activity.setSelection(-1);
                mDropDownMenu.setTabText(headers[2], 4);
                // Picking a game clears any chosen activity, and resetting page to 1 makes the
                // handler replace the list rather than append to it.
                game_id = list_game.getJSONObject(position).getString("game_id");
                activity_id = "";
                page = 1;
                getActivityListRequest();
                mDropDownMenu.closeMenu();

            }
        });
        listView_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter_activity.setSelection(position);
                mDropDownMenu.setTabText(list_activity.getJSONObject(position).getString("title"));
                // The numeric id is sent as a string because the request parameters are a String
                // map.
                activity_id = list_activity.getJSONObject(position).getInteger("id")+"";
                page = 1;
                getActivityListRequest();
                mDropDownMenu.closeMenu();
            }
        });
    }

    private void initPLV() {
        // In BOTH mode, pull-down resets page to 1, while pull-up reuses the page the handler
        // already advanced.
        plv_activity.setMode(PullToRefreshBase.Mode.BOTH);
        plv_activity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
        plv_activity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is offset by one because the pull-to-refresh list's first position
                // is its refresh header.
                apply_id = list.getJSONObject(position - 1).getInteger("id") + "";
                // The dialog is given the handler. The apply request itself goes out from the
                // handler's 2114 case, using the apply_id stored here.
                WarmingDialog dialog = new WarmingDialog(ActivityActivity.this, handler, "确定申请该活动？");
                dialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        //退出activity前关闭菜单
        if (mDropDownMenu.isShowing()) {
            mDropDownMenu.closeMenu();
        } else {
            super.onBackPressed();
        }
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_activity_rule://活动规则
                // Opens the rules page in WebViewActivity, passing the title and url as extras.
                startActivity(WebViewActivity.class, "title", "活动规则", "url", WebUrl.H5_ACTIVITY_RULE);
                break;
            case R.id.tv_fanli_history://返利记录
                startActivity(ActivityHistoryActivity.class);
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Game options for the current group replace list_game, and list_activity is
                // emptied because its items belonged to the previous games. Nothing changes unless
                // status is 0 and data is present.
                case 2146:
                    JSONObject response = (JSONObject) msg.obj;
                    if (response.getInteger("status") == 0) {
                        JSONArray jsonArray = response.getJSONArray("data");
                        if (jsonArray != null) {
                            list_game.clear();
                            list_game.addAll(jsonArray);
                            list_activity.clear();
                            adapter_game.notifyDataSetChanged();
                            adapter_activity.notifyDataSetChanged();
                        }
                    }
                    break;
                // Example: with page at 1 and 10 rows returned, list is cleared, page becomes 2,
                // and the 10 rows are shown. onRefreshComplete runs in both branches so the
                // refresh spinner always stops.
                case 2147:
                    JSONObject reply = (JSONObject) msg.obj;
                    if (reply.getInteger("status") == 0) {
                        JSONArray lists = reply.getJSONObject("data").getJSONArray("lists");
                        if (page == 1) list.clear();
                        if (lists.size() != 0) page++;
                        list.addAll(lists);
                        adapter.notifyDataSetChanged();
                        plv_activity.onRefreshComplete();
                    } else {
                        ToastUtils.toastShort(reply.getString("message"));
                        plv_activity.onRefreshComplete();
                    }
                    break;
                // On success the list reloads from page 1 to show the new state. The server
                // message is shown as a toast whether or not the apply succeeded.
                case 2148://申请活动
                    JSONObject result = (JSONObject) msg.obj;
                    if (result.getInteger("status") == 0) {
                        page = 1;
                        getActivityListRequest();
                    }
                    ToastUtils.toastShort(result.getString("message"));
                    break;
                // Sends the apply request for the apply_id stored by the last row tap.
                case 2114://申请活动
                    applyActivityRequest();
                    break;
            }
        }
    };

    /**
     * 获取活动分组，游戏，活动
     */
    private void getTypeRequest() {
        // Only the group is sent. The reply, handled in case 2146, carries the games and each
        // game's activities.
        Map<String, String> map = new HashMap<>();
        map.put("group", input_activity_type);
        LxRequest.getInstance().request(this, WebUrl.METHOD_ACTIVITY_SELECTION, map, handler, 1,true,"",true);
    }

    /**
     * 活动列表
     */
    private void getActivityListRequest() {
        // All five filters are sent every time, with empty strings meaning no filter for game or
        // activity.
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("game_id", game_id);
        map.put("activity_id", activity_id);
        map.put("is_apply", is_apply);
        map.put("is_rebate", is_rebate);
        LxRequest.getInstance().request(this, WebUrl.METHOD_ACTIVITY_LISTS, map, handler, 2,true,"",true);
    }
    /**
     * 申请活动返利
     */
    private void applyActivityRequest() {
        // Applies for the activity whose id was stored when its row was tapped.
        Map<String, String> map = new HashMap<>();
        map.put("id", apply_id);
        LxRequest.getInstance().request(this, WebUrl.METHOD_ACTIVITY_APPLY, map, handler, 3,true,"",true);
    }
}
