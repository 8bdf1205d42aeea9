/*
 * Home tab screen that shows a banner, the user's latest order and an auto-scrolling, pageable
 * list of real-time orders. onCreateView binds the views, sets up the pull-to-refresh list and
 * fires three requests, each given the private handler. That handler's branches fill the list,
 * cache user and system info, and rebuild the order card and banner. While the tab is showing, a
 * Timer posts to handler_my every two seconds to advance the list selection; onStart, onStop and
 * onHiddenChanged start and stop it together with the shared Constants.IS_FRAGMENT_HALL_SHOWING
 * flag. The host must call onKeyDown, which makes back exit the app only when pressed twice.
 */
package com.velsatia.elephant.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterMessageMain;
import com.velsatia.elephant.base.ActivityContainer;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.ui.pub.SelectGamesActivity;
import com.velsatia.elephant.utils.ClickUtils;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.GlideImageLoader;
import com.velsatia.elephant.widget.WebViewActivity;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;
import com.velsatia.elephant.constains.WebUrl;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class FragmentMain extends Fragment implements View.OnClickListener {

    @BindView(R.id.plv_message)
    PullToRefreshListView plv_message;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ll_my_order)
    LinearLayout ll_my_order;
    @BindView(R.id.ll_my_order_null)
    LinearLayout ll_my_order_null;
    @BindView(R.id.ll_my_order_not_login)
    LinearLayout ll_my_order_not_login;
    @BindView(R.id.ll_order_time)
    LinearLayout ll_order_time;
    @BindView(R.id.ll_order_status)
    LinearLayout ll_order_status;

    /**
     * Timestamps for the double-press back check: secondTime holds the previous press, firstTime
     * the current one and spaceTime their gap in milliseconds. secondTime starts at 0, so the
     * first press always shows the hint.
     */
    private long firstTime;
    private long secondTime;
    private long spaceTime;

    private View view;
    private AdapterMessageMain adapter;
    /**
     * Next page to request. It is reset to 1 on pull-down and advanced only after a response that
     * returned at least one row.
     */
    private int input_page = 1;
    /**
     * Sent as a string and also parsed with Integer.parseInt to spot a short page, so it must stay
     * a plain integer.
     */
    private String input_pagesize = "5";
    private View footView;
    private Timer timer;
    /**
     * Last vertical offset of the outer scroll view, restored after the timer starts and after
     * each list load. It is only updated on API 23 and above; on older devices it stays 0.
     */
    private int scrollview_Y;
    /**
     * Rows shown by the adapter; the page-1 result clears them and later pages append to them,
     * each followed by notifyDataSetChanged.
     */
    private JSONArray list = new JSONArray();
    /**
     * Row index the auto-scroll selects; it cycles from 1 up to list.size() - 2.
     */
    int position = 1;
    /**
     * Image URLs of the current banner; while this is empty, getUserAndSetOrder tries to rebuild
     * the banner from cached system info.
     */
    private List<String> list_banner = new ArrayList<>();

    private Banner banner;
    private TextView tv_order_title;
    private TextView tv_order_server;
    private TextView tv_order_time_left;
    private TextView tv_order_status;
    /**
     * Set by the host through setCallBack; while it is null the hall button does nothing.
     */
    CallBack callback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_main, container, false);
        // initView uses the bound scrollView, so it must run after bind. The list is set up before
        // getRealList so the adapter exists when rows arrive.
        ButterKnife.bind(this, view);
        initView();
        initPullToRefreshListView();
        getRealList();

        // User info and system info are requested with the same handler, whose results refresh the
        // order card and the banner.
        LxRequest.getUserInfoRequest(getContext(), handler, 2, false, false);
        LxRequest.getSystemInfoRequest(getContext(), handler, 3);
        return view;
    }

    private void initView() {
        // The banner and the order text views have no @BindView, so they are looked up here by id.
        banner = (Banner) view.findViewById(R.id.main_banner);
        ll_my_order = (LinearLayout) view.findViewById(R.id.ll_my_order);
        ll_order_time = (LinearLayout) view.findViewById(R.id.ll_order_time);
        ll_my_order_null = (LinearLayout) view.findViewById(R.id.ll_my_order_null);
        ll_my_order_not_login = (LinearLayout) view.findViewById(R.id.ll_my_order_not_login);
        tv_order_time_left = (TextView) view.findViewById(R.id.tv_order_time_left);
        tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);
        tv_order_title = (TextView) view.findViewById(R.id.tv_order_title);
        tv_order_server = (TextView) view.findViewById(R.id.tv_order_server);
        //只有Android6.0往上才能使用该方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    scrollview_Y = scrollY;//滚动值
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The timer runs only if the hall flag marks this tab as showing. The order card is
        // refreshed from cached user info on every start.
        if (Constants.IS_FRAGMENT_HALL_SHOWING) {
            timerStart();
        }
        getUserAndSetOrder();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 启动计时器
     */
    public void timerStart() {
        // Each call creates a new Timer and overwrites the field, so timerStop can only cancel the
        // most recent one.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the timer's own thread, so it only posts an empty message
                // and lets handler_my change the list on its looper thread. The first post comes
                // after 2000 ms, then one every 2000 ms.
                handler_my.sendEmptyMessage(0);
            }
        }, 2000, 2000);
        // Restores the saved offset of the outer scroll view, once at once and once animated.
        scrollView.scrollTo(0, scrollview_Y);
        scrollView.smoothScrollTo(0, scrollview_Y);
    }

    /**
     * 停止计时器
     */
    public void timerStop() {
        // Cancel and purge drop the pending task. Clearing the queued messages keeps an
        // already-posted scroll step from running after the stop.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (handler_my != null) {
            handler_my.removeCallbacksAndMessages(null);
        }
    }


    /**
     * 定时滚动处理数据的Handler
     */
    @SuppressLint("HandlerLeak")
    public Handler handler_my = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example with 5 rows: position goes 1→2→3, then the next step gives 4, which is
            // greater than 3, so it wraps to 1. With 3 rows or fewer the selection stays at 1.
            position++;
            if (position > list.size() - 2) {
                position = 1;
            }
            plv_message.getRefreshableView().setSelection(position);
        }
    };


    @OnClick({R.id.ll_my_order, R.id.ll_go_hall, R.id.ll_go_pub, R.id.ll_not_login})
    @Override
    public void onClick(View v) {
        // Each branch first drops the click if ClickUtils.isFastClick reports a repeat tap.
        switch (v.getId()) {
            case R.id.ll_my_order: {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Opening orders needs a logged-in user and then completed registration info,
                // checked in that order.
                if (LxUtils.isLoginAndGo(getContext())) {
                    if (LxUtils.is_register_info(getContext(), true)) {
                        startActivity(new Intent(getContext(), OrderActivity.class));
                    }
                }
                break;
            }
            case R.id.ll_go_hall: {
                //大厅
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (callback != null) {
                    callback.onGoHall();
                }
                break;
            }
            case R.id.ll_go_pub: {
                //发布
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (LxUtils.isLoginAndGo(getContext())) {
                    if (LxUtils.is_register_info(getContext(), true)) {
                        // Publishing adds a third gate after login and registration info: the
                        // "pub_create" permission.
                        if (LxUtils.isPermission(getContext(),"pub_create",true)) {
                            startActivity(new Intent(getContext(), SelectGamesActivity.class));
                        }
                    }
                }
                break;
            }
            case R.id.ll_not_login: {
                //未登录前 个人中心点击
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // LoginActivity opens only when LxUtils.isLoginAndGo returns true.
                if (LxUtils.isLoginAndGo(getContext())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }

                break;
            }
        }
    }

    /**
     * 初始化PullToRefreshListView
     */
    private void initPullToRefreshListView() {
        //设置加载更多的底部view
        footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_message_footview_line, null);
        // The footer inflated above is not attached here; the result handler adds or removes it
        // after each page.
        adapter = new AdapterMessageMain(list, getContext());
        plv_message.setAdapter(adapter);
        plv_message.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_emptyview, null));
        plv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            }
        });
        // BOTH enables pull-down to reload page 1 and pull-up to fetch input_page, which already
        // points at the next page after each non-empty response.
        plv_message.setMode(PullToRefreshBase.Mode.BOTH);//设置可上，下拉刷新模式
        plv_message.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //刷新第一页
                input_page = 1;
                getRealList();
            }

            //上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //获取后台分页数据

                getRealList();
            }
        });
    }

    /**
     * 初始化banner
     *
     * @param array_pic
     */
    private void initBanner(final JSONArray array_pic) {
        // A null or empty array returns early, leaving any banner already shown in place.
        if (array_pic == null || array_pic.size() == 0) {
            return;
        }

        list_banner.clear();
        for (int i = 0; i < array_pic.size(); i++) {
            // Each element must be an object; if it has no "image" key, null is added to the image
            // list.
            list_banner.add(array_pic.getJSONObject(i).getString("image"));
        }
        if (list_banner == null || list_banner.size() == 0) {
            return;
        }

        // Glide loads each URL, and pages advance on their own every 3000 ms with the accordion
        // transition.
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(list_banner);
        banner.setBannerAnimation(Transformer.Accordion);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        //按渠道设置指示器位置
        if ("elephant".equals("elephant")) {
            banner.setIndicatorGravity(7);
        } else if ("elephant".equals("baozi")) {
            banner.setIndicatorGravity(0);
        }
        //设置点击监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position is the banner page index and is used directly as an index into
                // array_pic, which is in the same order as list_banner.
                JSONObject jsonObject = array_pic.getJSONObject(position);
                String url = jsonObject.getString("url");
                // Entries without a url open nothing; otherwise the url and title go to
                // WebViewActivity as extras.
                if (StringUtil.isNotNull(url)) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", jsonObject.getString("title"));
                    startActivity(intent);
                }
            }
        });

        //start
        banner.start();
    }

    /**
     * 根据登录状态设置订单显示，banner为空时从缓存加载
     */
    private void getUserAndSetOrder() {
        // Logged out, only the not-logged-in panel shows. Logged in, the card is rebuilt from the
        // cached last_order JSON, and it is left as is when nothing is cached.
        if (!LxUtils.isLogin(getContext())) {
            ll_my_order_not_login.setVisibility(View.VISIBLE);
            ll_my_order_null.setVisibility(View.GONE);
            ll_my_order.setVisibility(View.GONE);
        } else {
            //订单信息
            String str_last_order = LxStorageUtils.getUserInfo(getContext(), "last_order");
            if (StringUtil.isNotNull(str_last_order)) {
                setMyOrder(JSONObject.parseObject(str_last_order));
            }
        }
        //system_info
        if (list_banner == null || list_banner.size() == 0) {
            String str_banner_list = LxStorageUtils.getSystemInfo(getContext(), "banner", handler, 3);
            if (!"system_null".equals(str_banner_list)) {
                JSONArray list_banner_temp = JSONArray.parseArray(str_banner_list);
                if (list_banner_temp != null) {
                    initBanner(list_banner_temp);
                }
            }
        }
    }

    /**
     * 设置订单
     *
     * @param ob_last_order
     */
    private void setMyOrder(JSONObject ob_last_order) {
        // ob_last_order must not be null. An empty order_no means there is no order, so the
        // empty-order panel replaces the card; after either branch exactly one of the three panels
        // is visible.
        if (StringUtil.isNull(ob_last_order.getString("order_no"))) {
            ll_my_order_null.setVisibility(View.VISIBLE);
            ll_my_order_not_login.setVisibility(View.GONE);
            ll_my_order.setVisibility(View.GONE);
        } else {
            ll_my_order.setVisibility(View.VISIBLE);
            ll_my_order_null.setVisibility(View.GONE);
            ll_my_order_not_login.setVisibility(View.GONE);
            //显示最后一条订单
            tv_order_title.setText("标题: " + ob_last_order.getString("title"));
            tv_order_server.setText("区服: " + ob_last_order.getString("game_area"));
            String status = ob_last_order.getString("status");
            // Status "ing" shows the remaining time from left_hour; any other status shows the
            // server's status__desc text instead.
            if ("ing".equals(status)) {
                ll_order_time.setVisibility(View.VISIBLE);
                ll_order_status.setVisibility(View.GONE);
                tv_order_time_left.setText(ob_last_order.getString("left_hour"));
            } else {
                ll_order_time.setVisibility(View.GONE);
                ll_order_status.setVisibility(View.VISIBLE);
                tv_order_status.setText(ob_last_order.getString("status__desc"));
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding clears the shared hall flag and stops auto-scroll. Showing sets the flag,
        // restarts the timer and refreshes the order card and banner from cache.
        if (hidden) {
            Constants.IS_FRAGMENT_HALL_SHOWING = false;
            timerStop();
        } else {
            Constants.IS_FRAGMENT_HALL_SHOWING = true;
            timerStart();
            getUserAndSetOrder();
        }
    }

    /**
     * 停止计时器
     */
    @Override
    public void onStop() {
        // Pairs with the timerStart in onStart, so no Timer keeps posting while the fragment is
        // stopped.
        super.onStop();
        timerStop();
    }

    /***
     * 获取实时订单接口
     */
    private void getRealList() {
        // Sends the current input_page and page size. input_page is not advanced here, so a
        // pull-up that got no rows asks for the same page again.
        Map<String, String> map = new HashMap<>();
        map.put("page", input_page + "");
        map.put("pagesize", input_pagesize);
        LxRequest.getInstance().request(getContext(), WebUrl.METHOD_ORDER_REAL_TIME, map, handler, 1, true, "", false);
    }

    /**
     * 退出APP部分
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Not a Fragment callback, so the host must forward key events. It returns true for keys
        // it does not act on, including back when the hall is hidden or the key repeats. Example:
        // presses at 10000 ms and 11500 ms give a 1500 ms gap, which is at most 2000, so the app
        // exits; a gap above 2000 ms shows the hint and returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //双击判断是否退出
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    //大厅页面才响应双击退出应用
                    if (Constants.IS_FRAGMENT_HALL_SHOWING) {
                        //双击退出应用
                        firstTime = System.currentTimeMillis();
                        spaceTime = firstTime - secondTime;
                        secondTime = firstTime;
                        if (spaceTime > 2 * 1000) {
                            ToastUtils.toastShort("点击第二次退出");
                            return false;
                        } else {
                            //退出程序
                            ActivityContainer.getInstance().exit();
                            // The process is ended only after ActivityContainer.exit has run.
                            System.exit(0);
                        }
                    }
                }
        }
        return true;
    }

    /**
     * 请求数据处理
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject orderResult = (JSONObject) msg.obj;
                    int status = orderResult.getInteger("status");
                    String message = orderResult.getString("message");
                    if (status == 0) {
                        // The page is copied into a fresh array inside try, so a missing or
                        // malformed data field leaves it empty instead of aborting; an empty page
                        // then shows the footer.
                        JSONArray lists_temp = new JSONArray();
                        try {
                            //解析异常后，list为空集合，最后会出现footview
                            lists_temp.addAll(orderResult.getJSONArray("data"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Page 1 replaces the rows; later pages append to them.
                        if (input_page == 1) {
                            list.clear();
                        }
                        if (lists_temp == null || lists_temp.size() == 0) {
                            // The footer is always removed before it is added so it is never
                            // attached twice. It stays when a page is empty or shorter than
                            // input_pagesize. Example with pagesize 5: a 5-row page removes it, a
                            // 3-row page shows it, and both advance input_page.
                            plv_message.getRefreshableView().removeFooterView(footView);
                            plv_message.getRefreshableView().addFooterView(footView, null, false);
                        } else {
                            if (lists_temp.size() < Integer.parseInt(input_pagesize)) {
                                plv_message.getRefreshableView().removeFooterView(footView);
                                plv_message.getRefreshableView().addFooterView(footView, null, false);
                            } else {
                                plv_message.getRefreshableView().removeFooterView(footView);
                            }
                            input_page++;
                        }
                        list.addAll(lists_temp);
                        adapter.notifyDataSetChanged();
                        plv_message.onRefreshComplete();
                        // Restores the saved outer scroll offset after the list content changes.
                        scrollView.scrollTo(0, scrollview_Y);
                        scrollView.smoothScrollTo(0, scrollview_Y);
                    } else {
                        ToastUtils.toastShort(message);
                        // A failure still ends the refresh animation, so the list can be pulled
                        // again.
                        plv_message.onRefreshComplete();
                    }
                    break;
                case 2147:
                    JSONObject userResult = (JSONObject) msg.obj;
                    Integer userStatus = userResult.getInteger("status");
                    // Success saves the full user data and rebuilds the card from its last_order
                    // object. Status 2, 3 or 10001 clears the stored user data; any other status
                    // only shows the server message.
                    if (userStatus == 0) {
                        JSONObject object_info = userResult.getJSONObject("data");
                        LxStorageUtils.saveUserInfo(getContext(), object_info);

                        //订单信息
                        JSONObject ob_last_order = object_info.getJSONObject("last_order");
                        setMyOrder(ob_last_order);
                    } else if (userStatus == 2 || userStatus == 3 || userStatus == 10001) {
                        LxStorageUtils.cleanMySave(getContext());
                    } else {
                        ToastUtils.toastShort(userResult.getString("message"));
                    }
                    break;
                case 2148:
                    JSONObject systemResult = (JSONObject) msg.obj;
                    // On success the system data is cached and the banner is rebuilt from its
                    // banner array; any other status is ignored.
                    if (systemResult.getInteger("status") == 0) {
                        JSONObject data = systemResult.getJSONObject("data");
                        LxStorageUtils.saveSystemInfo(getContext(), data);
                        //设置banner
                        JSONArray array_pic = data.getJSONArray("banner");
                        initBanner(array_pic);
                    }
                    break;
            }
        }
    };

    /**
     * The host registers here so the hall button can switch tabs through onGoHall.
     */
    public void setCallBack(CallBack callBack) {
        this.callback = callBack;
    }

    public interface CallBack {
        void onGoHall();
    }

}
