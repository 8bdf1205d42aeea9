/*
 * Shows a paged, filterable list of hall orders and lets the user open one in
 * OrderDetailHallActivity. A DropDownMenu holds four panels: order type, a game→area→server
 * picker, sort order and an advanced filter. Each panel writes into shared filter fields, resets
 * page to 1 and calls getHallList. Server replies come back through one Handler and are told apart
 * by msg.what: game and server lists, dan (grade) options, system info and order pages. Order
 * pages are appended to list_hallList, with a "no more" footer. A floating button switches the
 * list into recommended-order mode, and a double back press within two seconds exits the app.
 */
package com.velsatia.elephant.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterGridViewNormalCircle;
import com.velsatia.elephant.adapter.AdapterHallList;
import com.velsatia.elephant.adapter.ListDropDownAdapter;
import com.velsatia.elephant.adapter.Myadapter_lv1;
import com.velsatia.elephant.adapter.Myadapter_lv2;
import com.velsatia.elephant.adapter.Myadapter_lv3;
import com.velsatia.elephant.base.ActivityContainer;
import com.velsatia.elephant.bean.BeanMyMsgItem;
import com.velsatia.elephant.bean.HallListBean;
import com.velsatia.elephant.bean.ServiceBean;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.constains.JsonConstants;
import com.velsatia.elephant.dialog.WarmingNotGoldDialog;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.sqlite.PushMessageDao;
import com.velsatia.elephant.ui.hall.OrderDetailHallActivity;
import com.velsatia.elephant.ui.my.GoldenActivity;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.SoftKeyBoardListener;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.button.DraggableFrameLayout;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;
import com.velsatia.elephant.constains.WebUrl;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *  大厅界面
 */
public class FragmentHall extends Fragment implements View.OnClickListener {


    @BindView(R.id.dropDownMenu)//下拉菜单控件
            DropDownMenu mDropDownMenu;
    /**
     * Floating button that switches to recommended orders; onClick hides it, and choosing an order
     * type shows it again.
     */
    @BindView(R.id.ll_float_button)
    LinearLayout ll_float_button;
    @BindView(R.id.ed_search)
    EditText ed_search;
    /**
     * Visible only while the system info field rich_order_is_open is "Y", set from the cached copy
     * or from the refreshed reply.
     */
    @BindView(R.id.my_drag)
    DraggableFrameLayout my_drag;
    /**
     * 第一级listView
     */
    private ListView listView;
    /**
     * Second and third columns of the game→area→server picker; the area column fills from the
     * chosen game and the server column from the chosen area.
     */
    private ListView listView_2;
    private ListView listView_3;

    /**
     * 主题界面
     */
    private View view;
    /**
     * Lives inside layout_hall, which is handed to DropDownMenu as the content shown under the
     * tabs, so it is not part of the fragment's bound view.
     */
    private PullToRefreshListView plv_hall;
    LinearLayout layout_hall;
    private AdapterHallList adapterHallList;

    /**
     * Holds every page loaded so far; a reply is appended to it, and the list is cleared first
     * only when page is 1.
     */
    private List<HallListBean.DataBean.ListsBean> list_hallList = new ArrayList<>();
    private AdapterGridViewNormalCircle adapter_kf;
    private AdapterGridViewNormalCircle adapter_price;
    private AdapterGridViewNormalCircle adapter_dan_start;
    private AdapterGridViewNormalCircle adapter_dan_end;
    /**
     * Sent as the page size and also used as the threshold for a full page: a reply with fewer
     * than 15 rows shows the "no more" footer.
     */
    private String pagesize = "15";
    /**
     * Server code sent with each list request; it is set from the default game or from the third
     * column of the picker.
     */
    private String server_code = "";
    private String default_game_name = "";
    private String type_id = "";
    private String kw = "";
    private String order = "";
    /**
     * "1" means recommended mode (set by the floating button) and "0" means normal listing (set
     * when an order type is picked); it is sent as rich_order and passed to the detail screen.
     */
    private String input_is_rich = "0";
    /**
     * Applied advanced-filter values that go into getHallList; they change only when the filter's
     * confirm button copies the matching _temp fields.
     */
    private String price_start = "";
    private String price_end = "";
    private String dan_start = "";
    private String dan_end = "";
    private String kf_rate = "";
    /**
     * Staging copies edited by taps in the advanced-filter panel; they take effect only on confirm
     * and are discarded by clear.
     */
    private String price_start_temp = "";
    private String price_end_temp = "";
    private String dan_start_temp = "";
    private String dan_end_temp = "";
    private String kf_rate_temp = "";
    private Myadapter_lv1 myadapter_lv1;
    private Myadapter_lv2 myadapter_lv2;
    private Myadapter_lv3 myadapter_lv3;
    private View footView;
    /**
     * Number of the next page to request; it is reset to 1 for a new query and advanced only after
     * a reply that carries rows.
     */
    private int page = 1;
    private String order_no;
    private int aim_game_id = 1;
    private PushMessageDao dao_push;
    private List<BeanMyMsgItem> list_push = new ArrayList<>();
    private String master_id = "";
    /**
     * One JSONArray instance shared by both dan grid adapters, so refilling it in the grade reply
     * changes both grids at once.
     */
    private JSONArray list_dan_info = new JSONArray();
    /**
     * Back-press timing: secondTime keeps the previous press time and spaceTime is the gap between
     * presses.
     */
    private long firstTime;
    private long secondTime; //第二次时间
    private long spaceTime; //时间间隔
    private ListDropDownAdapter adapter_sort;
    /**
     * Name of the game whose grades were last requested from the server picker; a different name
     * triggers a new grade request.
     */
    private String game_name_last = "";
    /**
     * Two parallel copies of the same game list, both filled from one reply. The bean list's names
     * may get an order count appended, while the raw JSON copy keeps the plain names, and both are
     * read by the same index.
     */
    private List<ServiceBean.DataBean> list_serviceName = new ArrayList<>();
    private JSONArray list_serviceName_origin = new JSONArray();
    private List<ServiceBean.DataBean.AreasBean> list_areas = new ArrayList<>();
    private List<ServiceBean.DataBean.AreasBean.ServersBean> list_servers = new ArrayList<>();
    private int game_id = 1;
    private String game_name = "";
    private String game_name_origin = "";
    private GridView gridView_kf;
    private GridView gridView_price;
    private GridView gridView_dan_start;
    private GridView gridView_dan_end;
    /**
     * 下拉菜单
     */
    private List<View> lits_view = new ArrayList<>();
    /**
     * 顶部菜单布局
     */
    private String headers[] = {"标准", "游戏区服", "综合排序", "高级筛选"};
    /**
     * Order type key sent as "type"; "private" needs login, and the floating button clears it to
     * an empty string.
     */
    private String input_order_type = "public";
    private String input_order_type_last = "";
    private ListDropDownAdapter adapter_type;
    private JSONArray list_type = new JSONArray();
    private JSONArray list_sort = new JSONArray();
    private JSONArray list_price = new JSONArray();
    private JSONArray list_kf_rate = new JSONArray();
    /**
     * When "N", users whose stored is_approve is "N" get a warning dialog on pressing the floating
     * button.
     */
    private String rich_order_all_handle = "Y";
    private String rich_order_is_open = "Y";


    /**
     * Builds the hall view, wires all panels, then applies cached system info. When such info
     * exists, it sets the default game, which loads page 1 and its grades.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hall, container, false);
        // Inflated separately so it can be given to DropDownMenu as the content view rather than
        // being part of fragment_hall.
        layout_hall = (LinearLayout) getLayoutInflater().inflate(R.layout.include_layout_listview, null);
        plv_hall = (PullToRefreshListView) layout_hall.findViewById(R.id.plv_order);

        // Views must be bound before initView and initPop, because both use the bound EditText and
        // DropDownMenu.
        ButterKnife.bind(this, view);
        initView();
        // initPop has to run before system info is applied, since setDefaultGame uses
        // myadapter_lv1 and mDropDownMenu, which are created here.
        initPop();

        // The new view loads its list below or on the system-info reply, so the first onStart
        // must not send a second request for page 1.
        Constants.IS_HALL_START = false;
        //从缓存中取出系统配置的详细信息
        String str_system_info = LxStorageUtils.getSystemInfo(getContext(), "all", handler, 1);
        // "system_null" marks that no system info is cached; the defaults then stay empty until
        // the handler reply, case 2146, sets them.
        if (!"system_null".equals(str_system_info)) {
            JSONObject ob_system_info = JSON.parseObject(str_system_info);
            setDefaultGame(ob_system_info.getJSONObject("default_game"));
            rich_order_all_handle = ob_system_info.getString("rich_order_all_handle");
            rich_order_is_open = ob_system_info.getString("rich_order_is_open");
            if ("Y".equals(rich_order_is_open)) {
                my_drag.setVisibility(View.VISIBLE);
            } else {
                my_drag.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Sets up search input, the list adapter, the footer, the game/server request and
     * pull-to-refresh.
     */
    private void initView() {

        // When the keyboard closes with an empty search box, the keyword is cleared and page 1
        // reloads; a non-empty box waits for the search key.
        SoftKeyBoardListener.setListener(((Activity) getContext()), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //显示软键盘
            }

            @Override
            public void keyBoardHide(int height) {
                //隐藏软键盘
                kw = ed_search.getText().toString().trim();
                if (StringUtil.isNull(kw)) {
                    page = 1;
                    getHallList();
                }
            }
        });

        // The search key reloads from page 1 with the trimmed text as kw; an empty text searches
        // with an empty keyword.
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    kw = ed_search.getText().toString().trim();
                    page = 1;
                    getHallList();
                }
                // Returns true for every editor action, so no action falls through to the default
                // IME handling.
                return true;
            }
        });


        adapterHallList = new AdapterHallList(list_hallList, getContext());
        plv_hall.setAdapter(adapterHallList);


        // "No more data" footer, added when a page comes back short or empty and removed when a
        // full page arrives.
        footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_no_hasmore, null);
        // Requests the game/area/server tree; the reply fills the picker columns in case 2147.
        getServerCode();
        initPullToRefreshListView();
    }

    /**
     * Builds the four drop-down panels in header order (type, game/server, sort, advanced filter)
     * and hands them to DropDownMenu together with the list layout.
     */
    private void initPop() {
        list_type.clear();
        // Each entry of the order-type list has key_code (sent to the server) and value_show (tab
        // label); entry 0 is the initial selection.
        list_type.addAll(JSON.parseArray(JsonConstants.HALL_ORDER_TYPE));
        final ListView listView_type = (ListView) getLayoutInflater().inflate(R.layout.litsview_drop, null);
        adapter_type = new ListDropDownAdapter(getContext(), list_type);
        listView_type.setAdapter(adapter_type);
        adapter_type.setSelection(0);

        listView_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String order_type = list_type.getJSONObject(position).getString("key_code");
                // Picking "private" while logged out only shows a toast; the selection, tab and
                // list stay as they were.
                if (order_type.equals("private") && !LxUtils.isLogin(getContext())) {
                    ToastUtils.toastShort("请先登录，方可查看私有订单！");
                    return;
                }
                input_order_type = order_type;
                adapter_type.setSelection(position);
                mDropDownMenu.setTabText(list_type.getJSONObject(position).getString("value_show"));
                page = 1;
                // Picking any type leaves recommended mode, so the floating button is shown again
                // below.
                input_is_rich = "0";
                getHallList();
                mDropDownMenu.closeMenu();
                ll_float_button.setVisibility(View.VISIBLE);
            }
        });


        // Three side-by-side lists picking game, then area, then server; only the server tap
        // changes the query.
        View view_three_lv = getLayoutInflater().inflate(R.layout.layout_three_lv, null);
        listView = (ListView) ButterKnife.findById(view_three_lv, R.id.lv_1);
        myadapter_lv1 = new Myadapter_lv1(list_serviceName, getContext(), default_game_name, list_serviceName_origin);
        listView.setAdapter(myadapter_lv1);


        listView_2 = (ListView) ButterKnife.findById(view_three_lv, R.id.lv_2);
        myadapter_lv2 = new Myadapter_lv2(list_areas, getContext());
        listView_2.setAdapter(myadapter_lv2);

        listView_3 = (ListView) ButterKnife.findById(view_three_lv, R.id.lv_3);
        myadapter_lv3 = new Myadapter_lv3(list_servers, getContext());
        listView_3.setAdapter(myadapter_lv3);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myadapter_lv1.setSeclection(position);
                myadapter_lv1.notifyDataSetChanged();

                listView_2.setVisibility(View.VISIBLE);
                listView_3.setVisibility(View.INVISIBLE);

                list_areas.clear();
                // Choosing a game refills the area column and hides the server column until an
                // area is picked, so a server from the previous game cannot be chosen.
                list_areas.addAll(list_serviceName.get(position).getAreas());
                game_id = list_serviceName.get(position).getGame_id();
                game_name = list_serviceName.get(position).getGame_name();

                // The tab label uses the raw JSON name, because the bean's name may carry an order
                // count such as "  (12)".
                game_name_origin = list_serviceName_origin.getJSONObject(position).getString("game_name");

                // Selection -1 clears the highlighted area, because the area list now belongs to a
                // different game.
                myadapter_lv2.setSeclection(-1);
                myadapter_lv2.notifyDataSetChanged();
            }
        });

        listView_2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myadapter_lv2.setSeclection(position);
                myadapter_lv2.notifyDataSetChanged();
                listView_3.setVisibility(View.VISIBLE);
                list_servers.clear();
                // Refills the server column for the tapped area and clears its highlight.
                list_servers.addAll(list_areas.get(position).getServers());
                myadapter_lv3.setSeclection(-1);
                myadapter_lv3.notifyDataSetChanged();
            }
        });

        listView_3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myadapter_lv3.setSeclection(position);
                myadapter_lv3.notifyDataSetChanged();
                mDropDownMenu.setTabText(game_name_origin);
                mDropDownMenu.closeMenu();
                // Tapping a server applies it: it closes the menu, sets server_code and
                // aim_game_id, and reloads from page 1.
                server_code = list_servers.get(position).getCode();
                page = 1;
                // aim_game_id has to be set before getGrade, because getGrade sends it as game_id.
                aim_game_id = game_id;

                // Looks up the chosen game by id in the raw list. If its name differs from the
                // last game, grades are fetched again and the applied dan range is cleared,
                // because old grade keys do not fit the new game.
                for (int i = 0; i < list_serviceName_origin.size(); i++) {
                    if (list_serviceName_origin.getJSONObject(i).getInteger("game_id") == game_id) {
                        game_name = list_serviceName_origin.getJSONObject(i).getString("game_name");
                        if (game_name != game_name_last) {
                            game_name_last = game_name;
                            getGrade();
                            dan_start = "";
                            dan_end = "";
                        }
                    }
                }

                getHallList();
            }
        });


        list_sort.clear();
        // Sort options come from a constant JSON array; key_code becomes the "order" parameter and
        // value_show the tab text.
        list_sort.addAll(JSON.parseArray(JsonConstants.HALL_ORDER));
        ListView listView_sort = (ListView) getLayoutInflater().inflate(R.layout.litsview_drop, null);
        adapter_sort = new ListDropDownAdapter(getContext(), list_sort);
        listView_sort.setAdapter(adapter_sort);
        listView_sort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                order = list_sort.getJSONObject(position).getString("key_code");
                adapter_sort.setSelection(position);
                mDropDownMenu.setTabText(list_sort.getJSONObject(position).getString("value_show"));
                page = 1;
                getHallList();
                mDropDownMenu.closeMenu();
            }
        });


        // Advanced-filter panel with price, start grade, end grade and kf rate grids, plus clear
        // and confirm buttons.
        View view_gridView = getLayoutInflater().inflate(R.layout.layout_gv_drop, null);

        gridView_price = (GridView) ButterKnife.findById(view_gridView, R.id.gridView_price);
        list_price.clear();
        // Each price entry has id1 and id2, which become the lower and upper price bounds; entry 0
        // is selected at start and after clear.
        list_price.addAll(JSONArray.parseArray(JsonConstants.HALL_PRICE));
        adapter_price = new AdapterGridViewNormalCircle(getContext(), list_price, "price");
        gridView_price.setAdapter(adapter_price);
        adapter_price.setSeclection(0);


        gridView_dan_start = (GridView) ButterKnife.findById(view_gridView, R.id.gridView_dan_start);
        // Both dan grids read "value" from the shared list_dan_info, which stays empty until a
        // grade reply fills it.
        adapter_dan_start = new AdapterGridViewNormalCircle(getContext(), list_dan_info, "value");
        gridView_dan_start.setAdapter(adapter_dan_start);


        gridView_dan_end = (GridView) ButterKnife.findById(view_gridView, R.id.gridView_dan_end);
        adapter_dan_end = new AdapterGridViewNormalCircle(getContext(), list_dan_info, "value");
        gridView_dan_end.setAdapter(adapter_dan_end);

        gridView_kf = (GridView) ButterKnife.findById(view_gridView, R.id.gridView_kf);
        list_kf_rate.clear();
        list_kf_rate.addAll(JSONArray.parseArray(JsonConstants.HALL_KF_RATE));
        // This adapter is built without a field-name argument, unlike the price and dan grids;
        // taps read key_code from each entry.
        adapter_kf = new AdapterGridViewNormalCircle(getContext(), list_kf_rate);
        gridView_kf.setAdapter(adapter_kf);
        adapter_kf.setSeclection(0);


        TextView tv_clear = (TextView) ButterKnife.findById(view_gridView, R.id.tv_clear);
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear resets only the staged values and highlights; the applied filter stays in
                // force until confirm is pressed.
                price_start_temp = "";
                price_end_temp = "";
                dan_start_temp = "";
                dan_end_temp = "";
                kf_rate_temp = "";
                adapter_price.setSeclection(0);
                adapter_price.notifyDataSetChanged();

                adapter_dan_start.setSeclection(-1);
                adapter_dan_start.notifyDataSetChanged();

                adapter_dan_end.setSeclection(-1);
                adapter_dan_end.notifyDataSetChanged();

                adapter_kf.setSeclection(0);
                adapter_kf.notifyDataSetChanged();

            }
        });

        TextView tv_sure = (TextView) ButterKnife.findById(view_gridView, R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm copies every staged value into the applied fields and reloads from page
                // 1.
                price_start = price_start_temp;
                price_end = price_end_temp;
                dan_start = dan_start_temp;
                dan_end = dan_end_temp;
                kf_rate = kf_rate_temp;
                page = 1;
                getHallList();
                mDropDownMenu.closeMenu();
            }
        });

        gridView_price.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only stages the price range; nothing is sent until confirm.
                price_start_temp = list_price.getJSONObject(position).getString("id1");
                price_end_temp = list_price.getJSONObject(position).getString("id2");
                adapter_price.setSeclection(position);
                adapter_price.notifyDataSetChanged();
            }
        });

        gridView_dan_start.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dan_start_temp = list_dan_info.getJSONObject(position).getString("key");
                adapter_dan_start.setSeclection(position);
                adapter_dan_start.notifyDataSetChanged();
            }
        });

        gridView_dan_end.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dan_end_temp = list_dan_info.getJSONObject(position).getString("key");
                adapter_dan_end.setSeclection(position);
                adapter_dan_end.notifyDataSetChanged();
            }
        });

        gridView_kf.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                kf_rate_temp = list_kf_rate.getJSONObject(position).getString("key_code");
                adapter_kf.setSeclection(position);
                adapter_kf.notifyDataSetChanged();
            }
        });


        //将自定义的四个下拉选项菜单控件加入到控件数组中
        lits_view.add(listView_type);
        lits_view.add(view_three_lv);
        lits_view.add(listView_sort);
        lits_view.add(view_gridView);

        //init dropDownView
        mDropDownMenu.setDropDownMenu(Arrays.asList(headers), lits_view, layout_hall);

    }

    /**
     * Sets up the empty view, two-way pull refresh and order taps.
     */
    private void initPullToRefreshListView() {
        plv_hall.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_emptyview, null));
        // BOTH allows pull-down, which restarts at page 1, and pull-up, which loads the next page.
        plv_hall.setMode(PullToRefreshBase.Mode.BOTH);
        plv_hall.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getHallList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is not reset here, so the request asks for the page after the last
                // non-empty reply.
                getHallList();
            }
        });

        plv_hall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeated taps are ignored, so one detail screen opens per tap.
                if (!ClickUtils.isFastClick()) {
                    Intent intent = new Intent(getContext(), OrderDetailHallActivity.class);
                    // The list reports positions one ahead of list_hallList (a tap on the first
                    // order arrives as 1), hence position - 1.
                    order_no = list_hallList.get(position - 1).getOrder_no();
                    intent.putExtra("order_no", order_no);
                    intent.putExtra("is_rich", list_hallList.get(position - 1).getIs_rich());
                    // Passes the current mode: "1" if the list was loaded in recommended mode.
                    intent.putExtra("is_need_rich", input_is_rich);
                    startActivity(intent);
                }


            }
        });
    }


    /**
     * Floating button handler: it switches the list to recommended orders and resets every filter,
     * keyword and tab selection.
     */
    @OnClick({R.id.ll_float_button})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_float_button:
                // Logged-out users only get a toast, and the mode does not change.
                if (!LxUtils.isLogin(getContext())) {
                    ToastUtils.toastShort("请先登录!");
                    return;
                }
                // When rich orders are limited and the user is not approved, a warning dialog is
                // shown. The switch to recommended mode still goes ahead afterwards, since there
                // is no return here.
                if ("N".equals(rich_order_all_handle)) {
                    String str_is_approve = LxStorageUtils.getUserInfo(getContext(), "is_approve");// 是否是金牌打手
                    if ("N".equals(str_is_approve)) {
                        WarmingNotGoldDialog warmingDialog = new WarmingNotGoldDialog((Activity) getContext(), handler, "您还不是金牌打手，不能接手推荐订单哦", "", "4");
                        warmingDialog.show();
                    }
                }
                // Hides the button while recommended mode is active; choosing an order type shows
                // it again.
                ll_float_button.setVisibility(View.GONE);
                mDropDownMenu.setTabText("推荐", 0);
                page = 1;
                input_is_rich = "1";
                price_start = "";
                price_end = "";

                kw = "";
                dan_start = "";
                dan_end = "";
                kf_rate = "";
                price_start_temp = "";
                price_end_temp = "";
                dan_start_temp = "";
                dan_end_temp = "";
                kf_rate_temp = "";
                input_order_type = "";
                order = "";
                mDropDownMenu.setTabText(headers[2], 4);
                adapter_sort.setSelection(-2);
                adapter_type.setSelection(-2);

                adapter_dan_start.setSeclection(-1);

                adapter_dan_end.setSeclection(-1);

                adapter_price.setSeclection(0);

                adapter_kf.setSeclection(0);
                ed_search.setText("");

                getHallList();
                break;
            default:
                break;
        }
    }


    /**
     * Keeps IS_FRAGMENT_HALL_SHOWING in step with visibility, which onKeyDown checks. On showing
     * again, only the "private" type reloads, or falls back to the first type if the user has
     * logged out since.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        if (hidden) {
            //由显示变为隐藏
            Constants.IS_FRAGMENT_HALL_SHOWING = false;
        } else {
            //由隐藏变为显示
            Constants.IS_FRAGMENT_HALL_SHOWING = true;
            if ("private".equals(input_order_type)) {
                if (LxUtils.isLogin(getContext())) {
                    page = 1;
                    getHallList();
                } else {
                    // Falls back to the first order type and its label, because private orders
                    // need login.
                    input_order_type = list_type.getJSONObject(0).getString("key_code");
                    input_order_type_last = input_order_type;
                    adapter_type.setSelection(0);
                    mDropDownMenu.setTabText(list_type.getJSONObject(0).getString("value_show"), 0);
                    page = 1;
                    getHallList();
                }
            }

        }

    }

    /**
     * 设置页面后退键的事件
     *
     * @param keyCode 键值
     * @param event   键盘事件
     * @return 事件是否被消费
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exits the app on a second back press within 2000 ms of the first. Example: a press at
        // 10000 ms after a press at 7000 ms gives a gap of 3000, so it only toasts; a press at
        // 11500 ms gives a gap of 1500, so it exits. A toast press returns false.
        boolean consumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only a first, non-repeated press counts, and only while the hall is showing;
                // otherwise control continues into default.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && Constants.IS_FRAGMENT_HALL_SHOWING) { // 在大厅页面
                    firstTime = System.currentTimeMillis();
                    spaceTime = firstTime - secondTime;
                    secondTime = firstTime;
                    // Gap over two seconds: the toast asks for a second press, and this press's
                    // time becomes the reference for the next one.
                    if (spaceTime > 2000) {
                        ToastUtils.toastShort("点击第二次退出");
                        break;
                    }
                    ActivityContainer.getInstance().exit();
                    System.exit(0);
                }
            // Any other key, and a back press that fails the checks above, is reported as
            // consumed.
            default:
                consumed = true;
                break;
        }
        return consumed;

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Opens the gold-member screen.
                case 2117:
                    startActivity(new Intent(getContext(), GoldenActivity.class));
                    break;
                // Refreshed system info is stored for later starts, then applied the same way as
                // the cached copy in onCreateView; a default game that is already shown is not
                // loaded again.
                case 2146:
                    JSONObject obj_refresh_rich = (JSONObject) msg.obj;
                    int status_refresh_rich = obj_refresh_rich.getInteger("status");
                    if (status_refresh_rich == 0) {
                        JSONObject data = obj_refresh_rich.getJSONObject("data");
                        LxStorageUtils.saveSystemInfo(getContext(), data);
                        JSONObject default_game = data.getJSONObject("default_game");
                        rich_order_all_handle = data.getString("rich_order_all_handle");
                        rich_order_is_open = data.getString("rich_order_is_open");
                        if (!default_game.getString("code").equals(server_code)) setDefaultGame(default_game);
                        if ("Y".equals(rich_order_is_open)) {
                            my_drag.setVisibility(View.VISIBLE);
                        } else {
                            my_drag.setVisibility(View.GONE);
                        }

                    }
                    break;

                // New grade options replace the shared list, and both applied and staged dan
                // values are cleared so old keys are not sent.
                case 2148:
                    JSONObject obj_grade = (JSONObject) msg.obj;
                    int status_grade = obj_grade.getInteger("status");
                    if (status_grade == 0) {
                        list_dan_info.clear();
                        list_dan_info.addAll(obj_grade.getJSONArray("data"));
                        dan_start = "";
                        dan_end = "";
                        dan_start_temp = "";
                        dan_end_temp = "";
                        adapter_dan_start.setSeclection(-1);
                        adapter_dan_end.setSeclection(-1);
                    }
                    break;
                // The game tree is parsed twice: into beans for the adapters and as raw JSON that
                // keeps the unmodified names. The raw JSON is also stored locally.
                case 2147:
                    JSONObject obj_serverCode = (JSONObject) msg.obj;
                    int status_serverCode = obj_serverCode.getInteger("status");
                    if (status_serverCode == 0) {
                        ServiceBean serviceBean = new Gson().fromJson(obj_serverCode.toString(), ServiceBean.class);
                        list_serviceName.clear();
                        list_serviceName.addAll(serviceBean.getData());

                        list_serviceName_origin.clear();
                        JSONArray data = obj_serverCode.getJSONArray("data");
                        list_serviceName_origin.addAll(data);
                        myadapter_lv1.notifyDataSetChanged();

                        LxStorageUtils.saveGameServerInfo(getContext(), data);

                    }
                    break;
                // One page of orders. A missing data.lists is caught and treated as an empty page;
                // otherwise the whole reply is parsed with Gson.
                case 2149:
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    int status = jsonObject.getInteger("status");
                    String message = jsonObject.getString("message");
                    if (status == 0) {
                        List<HallListBean.DataBean.ListsBean> page_lists = new ArrayList<>();
                        JSONArray list_lists_temp = null;
                        try {
                            list_lists_temp = jsonObject.getJSONObject("data").getJSONArray("lists");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (list_lists_temp != null) {
                            HallListBean hallListBean = new Gson().fromJson(jsonObject.toString(), HallListBean.class);
                            HallListBean.DataBean data = hallListBean.getData();
                            page_lists = data.getLists();
                        }

                        // page 1 means a new query, so earlier rows are dropped before appending.
                        if (page == 1) {
                            list_hallList.clear();
                        }
                        // Footer rule, with pagesize 15: a reply of 15 rows removes the footer and
                        // moves page from 1 to 2; a later reply of 7 rows adds the footer and
                        // moves page to 3; a reply of 0 rows keeps the footer and leaves page at
                        // 3.
                        if (page_lists.size() != 0) {
                            if (page_lists.size() < Integer.parseInt(pagesize)) {
                                plv_hall.getRefreshableView().removeFooterView(footView);//这里如果不先移除，刷新数据少于pagesize时会再添加一次。
                                plv_hall.getRefreshableView().addFooterView(footView, null, false);
                            } else {
                                plv_hall.getRefreshableView().removeFooterView(footView);
                            }
                            page++;
                        } else {
                            plv_hall.getRefreshableView().removeFooterView(footView);//这里如果不先移除，刷新数据少于pagesize时会再添加一次。
                            plv_hall.getRefreshableView().addFooterView(footView, null, false);
                        }

                        list_hallList.addAll(page_lists);
                        adapterHallList.notifyDataSetChanged();
                        plv_hall.onRefreshComplete();
                        //显示游戏名和单量
                        JSONObject publish = null;
                        try {
                            publish = jsonObject.getJSONObject("data").getJSONObject("publish");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // publish maps a server code to an order count. Each matching game in the
                        // bean list is renamed to its raw name plus the count, for example "Game"
                        // with 12 becomes "Game  (12)".
                        List<String> list = new ArrayList();
                        if (publish != null) {
                            for (Object key : publish.keySet()) {
                                list.add((String) key);
                            }
                            for (int j = 0; j < list.size(); j++) {
                                for (int i = 0; i < list_serviceName.size(); i++) {
                                    if (list_serviceName.get(i).getCode().equals(list.get(j))) {
                                        // Reads the raw name at the same index i, which relies on
                                        // both game lists being filled in the same order from one
                                        // reply.
                                        list_serviceName.get(i).setGame_name(list_serviceName_origin.getJSONObject(i).getString("game_name") + "  " + "(" + publish.getInteger(list.get(j)) + ")");

                                    }
                                }
                            }
                        }
                        break;
                    } else {
                        // A non-zero status shows the server message and stops the refresh
                        // spinner; the list and page stay unchanged.
                        ToastUtils.toastShort(message);
                        plv_hall.onRefreshComplete();
                    }
                    break;
                // The order list is delivered directly as msg.obj and goes through the same clear,
                // footer and page rules as case 2149.
                case 2073:
                    //消息中直接携带订单列表
                    if (page == 1) {
                        list_hallList.clear();
                    }
                    List<HallListBean.DataBean.ListsBean> lists = (List<HallListBean.DataBean.ListsBean>) msg.obj;
                    if (lists.size() != 0) {
                        if (lists.size() < Integer.parseInt(pagesize)) {
                            plv_hall.getRefreshableView().removeFooterView(footView);//这里如果不先移除，刷新数据少于pagesize时会再添加一次。
                            plv_hall.getRefreshableView().addFooterView(footView, null, false);
                        } else {
                            plv_hall.getRefreshableView().removeFooterView(footView);
                        }
                        page++;
                    } else {
                        plv_hall.getRefreshableView().removeFooterView(footView);//这里如果不先移除，刷新数据少于pagesize时会再添加一次。
                        plv_hall.getRefreshableView().addFooterView(footView, null, false);
                    }
                    list_hallList.addAll(lists);
                    adapterHallList.notifyDataSetChanged();
                    plv_hall.onRefreshComplete();

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Asks for all games with their areas and servers; an empty type is sent.
     */
    private void getServerCode() {
        Map<String, String> map = new HashMap<>();
        // 获取游戏区服
        map.put("type", "");
        LxRequest.getInstance().request(getContext(), WebUrl.METHOD_SERVICECODE, map, handler, 2, false, "", false);

    }

    /**
     * Asks for grade options of aim_game_id in array form, so callers must set aim_game_id first.
     */
    private void getGrade() {
        Map<String, String> map = new HashMap<>();
        // 获取段位信息
        map.put("game_id", aim_game_id + "");
        map.put("type", "array");
        LxRequest.getInstance().request(getContext(), WebUrl.METHOD_DAN_INFO, map, handler, 3, false, "", false);

    }

    /**
     * Sends the current filter state. The list is cleared on reply, not here, so the old rows stay
     * visible until the new page arrives.
     */
    private void getHallList() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("pagesize", pagesize);
        map.put("server_code", server_code);
        map.put("type_id", type_id);
        map.put("kw", kw);
        map.put("price_start", price_start);
        map.put("price_end", price_end);
        map.put("type", input_order_type);
        map.put("order", order);
        map.put("dan_start", dan_start);
        map.put("dan_end", dan_end);
        map.put("kf_rate", kf_rate);
        map.put("examine_hour", "");
        map.put("rich_order", input_is_rich);
        map.put("platform", "app");
        LxRequest.getInstance().request(getContext(), WebUrl.METHOD_HALLLIST, map, handler, 4, true, "", true);
    }


    /**
     * Marks the hall as showing and reloads page 1 only when IS_HALL_START is set, then clears the
     * flag so later starts do not reload.
     */
    @Override
    public void onStart() {
        super.onStart();
        Constants.IS_FRAGMENT_HALL_SHOWING = true;
        if (Constants.IS_HALL_START) {
            page = 1;
            getHallList();
            Constants.IS_HALL_START = false;
        }
    }

    /**
     * Applies a default game (title, code, id) as the current filter, labels the picker, then
     * loads page 1 and its grades. aim_game_id is set before getGrade reads it.
     */
    private void setDefaultGame(JSONObject default_game) {

        default_game_name = default_game.getString("title");
        server_code = default_game.getString("code");
        aim_game_id = default_game.getInteger("id");
        myadapter_lv1.setDefaultGame(default_game_name);
        // Any exception from setting the tab text is printed and ignored, so the list and grade
        // requests below still run.
        try {
            mDropDownMenu.setTabText(default_game_name, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getHallList();
        getGrade();
    }

}
