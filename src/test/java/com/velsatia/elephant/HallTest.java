package com.velsatia.elephant;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.bean.HallListBean;
import com.velsatia.elephant.bean.ServiceBean;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.main.FragmentHall;
import com.velsatia.elephant.ui.main.FragmentMain;
import com.velsatia.elephant.ui.main.FragmentMessage;
import com.velsatia.elephant.ui.main.FragmentMy;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;
import com.velsatia.elephant.widget.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.HashMap;
import java.util.Map;

import elephant.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Main tabs, home, hall, taking an order and my orders, with orders a second user publishes through the server. */
@RunWith(RobolectricTestRunner.class)
public class HallTest {
    private Application app;
    private ApiServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = Net.server();
    }

    private JSONObject call(String token, String url, String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        if (token != null) map.put("token", token);
        Net.Recorder h = new Net.Recorder();
        LxRequest.getInstance().request(app, url, map, h, 1, false, "", false);
        return h.reply(2146);
    }

    /** A user with registration info done; returns the token. */
    private String user(String mobile) {
        String token = CoreTest.register(app, server, mobile, "pw1234").getString("token");
        call(token, WebUrl.METHOD_REGISTER_INFO, "nickname", "u" + mobile.substring(9), "type", "base64");
        return token;
    }

    /** A user who can publish: pay password set and 5000 charged. */
    private String publisher(String mobile) {
        String token = user(mobile);
        call(token, WebUrl.METHOD_SETPAYPW, "password", "pp", "password_confirmation", "pp");
        String no = call(token, WebUrl.METHOD_BANK_CHARGE, "amount", "5000", "type", "alipay").getJSONObject("data").getString("order_no");
        assertEquals(0, (int) call(token, WebUrl.METHOD_CHARGE_CHECK, "type", "alipay", "result", no).getInteger("status"));
        return token;
    }

    private String publish(String token, String title, String price, String... kv) {
        String[] all = {"order_title", title, "order_price", price, "server_code", "G1_A1_S1", "safe_money", "0", "speed_money", "0",
                "order_hours", "10", "pay_pwd", "pp", "game_account", "a", "game_pwd", "p", "game_actor", "r",
                "order_content", "c", "order_mobile", "13700000000", "publish_type", "public"};
        String[] both = java.util.Arrays.copyOf(all, all.length + kv.length);
        System.arraycopy(kv, 0, both, all.length, kv.length);
        JSONObject r = call(token, WebUrl.METHOD_PUB_ORDER, both);
        assertEquals(r.getString("message"), 0, (int) r.getInteger("status"));
        return r.getJSONObject("data").getString("order_no");
    }

    private void login(String token) {
        LxStorageUtils.saveUserInfo(app, call(token, WebUrl.METHOD_GETINFO).getJSONObject("data"));
    }

    private static FragmentActivity main(Intent intent) {
        FragmentActivity a = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Net.settle();
        return a;
    }

    private static Class<?> shown(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (!f.isHidden() && f.getId() == R.id.fl_main_content) return f.getClass();
        return null;
    }

    private static void back(FragmentActivity a) {
        ShadowToast.reset();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("点击第二次退出", ShadowToast.getTextOfLatestToast());
    }

    private String next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ListView list(View root, int id) {
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    /** Rows of a pull list without its header, and whether the end footer shows. */
    private static String rows(View root, int id) {
        ListView l = list(root, id);
        return (l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount()) + (l.getFooterViewsCount() > 0 ? "+end" : "");
    }

    private static void pull(View root, int id, boolean down, String expect) {
        ((PullToRefreshListView) root.findViewById(id)).startRefresh(down);
        Net.until(expect, () -> rows(root, id).equals(expect));
    }

    @Test
    public void mainTabsSwitchBackAsksTwiceAndTag3OpensMessages() throws InterruptedException {
        FragmentActivity a = main(new Intent().putExtra("tag", 3));
        assertEquals(FragmentMessage.class, shown(a));
        int[] tabs = {R.id.tv_tab_my, R.id.tv_tab_hall, R.id.tv_tab_main, R.id.tv_tab_message};
        Class<?>[] fragments = {FragmentMy.class, FragmentHall.class, FragmentMain.class, FragmentMessage.class};
        for (int i = 0; i < tabs.length; i++) {
            Net.click(a.findViewById(tabs[i]));
            assertEquals(fragments[i], shown(a));
            back(a);
        }
        Thread.sleep(2100);
        back(a);
        SecurityManager keep = System.getSecurityManager();
        try {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit");
                }
            });
        } catch (UnsupportedOperationException e) {
            return;
        }
        try {
            a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            fail("no exit");
        } catch (SecurityException e) {
            assertTrue(a.isFinishing());
        } finally {
            System.setSecurityManager(keep);
        }
    }

    @Test
    public void homeShowsBannerLastOrderAndPagedFeed() {
        String pub = publisher("13700000001");
        for (int i = 0; i < 7; i++) publish(pub, "order " + i, "20");
        FragmentActivity a = main(new Intent());
        View home = a.findViewById(R.id.scrollView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_my_order_not_login).getVisibility());
        JSONObject banner = call(null, WebUrl.METHOD_SYSTEM_INFO).getJSONObject("data").getJSONArray("banner").getJSONObject(0);
        ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.main_banner)).getChildAt(0);
        Net.click(pager.getChildAt(0));
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(banner.getString("url"), web.getStringExtra("url"));
        assertEquals(banner.getString("title"), web.getStringExtra("title"));
        assertEquals("5", rows(home, R.id.plv_message));
        pull(home, R.id.plv_message, false, "7+end");
        pull(home, R.id.plv_message, true, "5");
        ListView feed = list(home, R.id.plv_message);
        Net.until("auto-scroll", () -> feed.getSelectedItemPosition() == 3);

        login(user("13700000002"));
        Net.click(a.findViewById(R.id.tv_tab_hall));
        Net.click(a.findViewById(R.id.tv_tab_main));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_my_order_null).getVisibility());
        login(pub);
        Net.click(a.findViewById(R.id.tv_tab_hall));
        Net.click(a.findViewById(R.id.tv_tab_main));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_order_status).getVisibility());
        assertEquals("未接手", text(a.getWindow().getDecorView(), R.id.tv_order_status));
        assertEquals("标题: order 6", text(a.getWindow().getDecorView(), R.id.tv_order_title));
    }

    @Test
    public void homeShortcutsPassTheLoginAndPermissionGates() {
        FragmentActivity a = main(new Intent());
        Net.click(a.findViewById(R.id.ll_my_order));
        assertEquals("LoginActivity", next());
        Net.click(a.findViewById(R.id.ll_go_pub));
        assertEquals("LoginActivity", next());
        LxStorageUtils.saveUserInfo(app, CoreTest.register(app, server, "13700000003", "pw1234"));
        Net.click(a.findViewById(R.id.ll_my_order));
        assertEquals("RegisterInfoActivity", next());
        login(user("13700000004"));
        Net.click(a.findViewById(R.id.ll_my_order));
        assertEquals("OrderActivity", next());
        Net.click(a.findViewById(R.id.ll_go_pub));
        assertEquals("SelectGamesActivity", next());
        server.setPermission("13700000004", "pub_create", false);
        login(LxStorageUtils.getToken(app));
        Net.click(a.findViewById(R.id.ll_go_pub));
        assertNull(next());
        assertEquals("暂无权限，请联系客服", ShadowToast.getTextOfLatestToast());
        Net.click(a.findViewById(R.id.ll_go_hall));
        assertEquals(FragmentHall.class, shown(a));
    }

    /** The drop-down panel i of the hall (type, game/area/server, sort, advanced filter). */
    private static ViewGroup panel(View root, int i) {
        ViewGroup container = (ViewGroup) ((ViewGroup) root.findViewById(R.id.dropDownMenu)).getChildAt(2);
        return (ViewGroup) ((ViewGroup) container.getChildAt(2)).getChildAt(i);
    }

    private static void item(View list, int position) {
        ((android.widget.AdapterView<?>) list).performItemClick(null, position, position);
        Net.settle();
    }

    private static HallListBean.DataBean.ListsBean row(View root, int i) {
        return (HallListBean.DataBean.ListsBean) list(root, R.id.plv_order).getItemAtPosition(i + 1);
    }

    /** Publishes a rank order whose dans come from the price rules' quote (gold IV to gold I). */
    private void publishRanked(String token) {
        String price = call(token, WebUrl.METHOD_PUB_CALCULATE, "server_code", "G1_A1_S1", "type", "rank", "team_type", "single",
                "dan_start", "gold_IV", "dan_end", "gold_I", "point", "0").getJSONObject("data").getString("reference_price");
        publish(token, "ranked", price, "reference_price", price);
    }

    @Test
    public void hallListsPagesAndNarrowsByEachFilter() {
        String pub = publisher("13700000011");
        for (int i = 0; i < 15; i++) publish(pub, "lol " + i, String.valueOf(10 + i * 15));
        publishRanked(pub);
        publish(pub, "wzry", "30", "server_code", "G2_A1_S1");
        FragmentActivity a = main(new Intent());
        Net.click(a.findViewById(R.id.tv_tab_hall));
        View hall = a.findViewById(R.id.dropDownMenu);
        Net.until("hall", () -> rows(hall, R.id.plv_order).equals("15"));
        pull(hall, R.id.plv_order, false, "16+end");
        pull(hall, R.id.plv_order, true, "15");

        item(panel(hall, 0), 1);
        assertEquals("请先登录，方可查看私有订单！", ShadowToast.getTextOfLatestToast());
        Net.click(a.findViewById(R.id.ll_float_button));
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());

        ListView games = a.findViewById(R.id.lv_1);
        assertEquals("王者荣耀  (1)", ((ServiceBean.DataBean) games.getItemAtPosition(1)).getGame_name());
        item(games, 1);
        item(a.findViewById(R.id.lv_2), 0);
        item(a.findViewById(R.id.lv_3), 0);
        assertEquals("1+end", rows(hall, R.id.plv_order));
        item(games, 0);
        item(a.findViewById(R.id.lv_2), 0);
        item(a.findViewById(R.id.lv_3), 0);
        assertEquals("15", rows(hall, R.id.plv_order));
        item(panel(hall, 2), 1);
        assertEquals("220.00", row(hall, 0).getOrder_price());

        GridView dans = a.findViewById(R.id.gridView_dan_start);
        assertEquals(7, dans.getCount());
        item(a.findViewById(R.id.gridView_price), 3);
        item(dans, 3);
        item(a.findViewById(R.id.gridView_dan_end), 3);
        item(a.findViewById(R.id.gridView_kf), 1);
        Net.click(a.findViewById(R.id.tv_sure));
        Net.settle();
        assertEquals("1+end", rows(hall, R.id.plv_order));
        assertEquals("ranked", row(hall, 0).getTitle());
        Net.click(a.findViewById(R.id.tv_clear));
        Net.click(a.findViewById(R.id.tv_sure));
        Net.settle();
        assertEquals("15", rows(hall, R.id.plv_order));

        EditText search = a.findViewById(R.id.ed_search);
        search.setText("lol 1");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Net.settle();
        assertEquals("6+end", rows(hall, R.id.plv_order));
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Net.settle();
        assertEquals("15", rows(hall, R.id.plv_order));

        login(user("13700000012"));
        Net.click(a.findViewById(R.id.ll_float_button));
        Net.settle();
        assertEquals("2+end", rows(hall, R.id.plv_order));
        Net.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm));
        assertEquals("GoldenActivity", next());
    }
}
