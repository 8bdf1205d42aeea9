/*
 * Covers the main tabs, the home page, the order hall, order detail and the my-orders lists under
 * Robolectric, with orders that other users publish and take through direct server calls. Helpers
 * register users, fund publishers and publish or take orders with Net.callAs and a token. Tests
 * then switch the app's user with Net.loginAs or the login screen and drive screens by clicks,
 * item clicks, touch events and pulls. They assert on row counts, toasts, visible fragments and
 * started activities. The last test checks server-side access rules alone, and Net.stopScreens()
 * runs after every test.
 */
package com.velsatia.elephant;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.bean.HallListBean;
import com.velsatia.elephant.bean.ServiceBean;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.dialog.WarmingNotGoldDialog;
import com.velsatia.elephant.ui.hall.OrderDetailHallActivity;
import com.velsatia.elephant.ui.main.*;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.ui.pub.PubLockActivity;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;

import elephant.server.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Main tabs, home, hall, taking an order and my orders, on orders a second user publishes through the server. */
@RunWith(RobolectricTestRunner.class)
public class HallTest {
    private Application app;
    private ApiServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = Net.server();
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones.
        Net.stopScreens();
    }

    /**
     * A null token calls anonymously, which the server answers with 10001 on login-only endpoints.
     */
    private int status(String token, String url, String... kv) {
        return Net.callAs(token, url, kv).getInteger("status");
    }

    /** A user with registration info done; returns the token. */
    private String user(String mobile) {
        // Registration alone leaves a user who is sent to RegisterInfoActivity. The info call with
        // nickname "u" + mobile completes it.
        String token = Net.register(mobile, "pw1234").getString("token");
        Net.callAs(token, WebUrl.METHOD_REGISTER_INFO, "nickname", "u" + mobile, "type", "base64");
        return token;
    }

    /** A user who may publish: pay password set, 5000 charged. */
    private String publisher(String mobile) {
        String token = user(mobile);
        // The pay password "pp" matches publish's default pay_pwd, and the 5000 charge covers
        // order prices.
        Net.callAs(token, WebUrl.METHOD_SETPAYPW, "password", "pp", "password_confirmation", "pp");
        Net.charge(token, "5000");
        return token;
    }

    private String publish(String token, String title, String price, String... kv) {
        // Default fields of a public order on G1_A1_S1 with no deposits and 10 hours.
        String[] all = {"order_title", title, "order_price", price, "server_code", "G1_A1_S1", "safe_money", "0", "speed_money", "0",
                "order_hours", "10", "pay_pwd", "pp", "game_account", "a", "game_pwd", "p", "game_actor", "r", "order_content", "c",
                "order_mobile", "13700000000", "publish_type", "public"};
        // kv pairs are appended after the defaults, so a key such as server_code or safe_money
        // appears twice in the call.
        all = Arrays.copyOf(all, all.length + kv.length);
        System.arraycopy(kv, 0, all, all.length - kv.length, kv.length);
        return Net.ok(Net.callAs(token, WebUrl.METHOD_PUB_ORDER, all)).getJSONObject("data").getString("order_no");
    }

    private void take(String token, String no) {
        // Status 0 means the token's user took the order.
        assertEquals(0, status(token, WebUrl.METHOD_HANDLE, "order_no", no));
    }

    private static Class<?> shown(FragmentActivity a) {
        // Returns the fragment in fl_main_content that is not hidden, or null if none is.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (!f.isHidden() && f.getId() == R.id.fl_main_content) return f.getClass();
        return null;
    }

    private static void back(FragmentActivity a) {
        // Toasts are reset first, so the assertion after a press sees only that press's toast.
        ShadowToast.reset();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** The next started activity, of this simple class name (null: none). */
    private Intent next(String name) {
        // The regex strips everything up to the last dot, leaving the simple class name.
        // next(null) asserts that nothing was started.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(name, i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return i;
    }

    /** Rows of a pull list without header and footer, "+end" when the end footer shows. */
    private static String rows(View root, int id) {
        // A list of 15 orders with no footer gives "15", and 16 orders with the end footer gives
        // "16+end".
        ListView l = Net.list(root, id);
        return (l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount()) + (l.getFooterViewsCount() > 0 ? "+end" : "");
    }

    private static String rows(View root) {
        return rows(root, R.id.plv_order);
    }

    private static void pull(View root, int id, boolean down, String expect) {
        ((PullToRefreshListView) root.findViewById(id)).startRefresh(down);
        Net.until(expect, () -> rows(root, id).equals(expect));
    }

    private static void item(View list, int position) {
        ((AdapterView<?>) list).performItemClick(null, position, position);
        Net.settle();
    }

    @Test
    public void mainTabsSwitchBackTwiceExitsAndTag3OpensMessages() throws InterruptedException {
        // Opening main with 3 shows the message tab first.
        FragmentActivity a = Net.main(3);
        assertEquals(FragmentMessage.class, shown(a));
        int[] tabs = {R.id.tv_tab_my, R.id.tv_tab_hall, R.id.tv_tab_main, R.id.tv_tab_message};
        Class<?>[] fragments = {FragmentMy.class, FragmentHall.class, FragmentMain.class, FragmentMessage.class};
        // Each tab switch shows its fragment. A single back press after it only prompts and does
        // not exit.
        for (int i = 0; i < tabs.length; i++) {
            Net.click(a.findViewById(tabs[i]));
            assertEquals(fragments[i], shown(a));
            back(a);
            assertEquals("点击第二次退出", ShadowToast.getTextOfLatestToast());
        }
        // After 2.1 s the last press no longer counts, so the next press prompts again. The
        // immediate press that follows exits.
        Thread.sleep(2100);
        back(a);
        assertEquals("点击第二次退出", ShadowToast.getTextOfLatestToast());
        SecurityManager keep = System.getSecurityManager();
        // System.exit is turned into a SecurityException, so the exit path can be observed without
        // ending the test JVM. All other permission checks are allowed. The original manager is
        // restored in finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException();
            }
        });
        try {
            back(a);
            fail("no exit");
        } catch (SecurityException e) {
            assertTrue(a.isFinishing());
        } finally {
            System.setSecurityManager(keep);
        }
    }

    @Test
    public void homeShowsBannerLastOrderAndPagedAutoScrollingFeed() {
        String pub = publisher("13700000001");
        // Seven orders give the feed a first page of 5 and a second page reaching 7.
        for (int i = 0; i < 7; i++) publish(pub, "order " + i, "20");
        FragmentActivity a = Net.main(1);
        View home = a.getWindow().getDecorView();
        // Signed out, the home page shows its not-logged-in order panel.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_my_order_not_login).getVisibility());
        JSONObject banner = Net.call(WebUrl.METHOD_SYSTEM_INFO).getJSONObject("data").getJSONArray("banner").getJSONObject(0);
        Net.click(((ViewGroup) ((ViewGroup) a.findViewById(R.id.main_banner)).getChildAt(0)).getChildAt(0));
        Intent web = next("WebViewActivity");
        assertEquals(banner.getString("url"), web.getStringExtra("url"));
        assertEquals(banner.getString("title"), web.getStringExtra("title"));
        assertEquals("5", rows(home, R.id.plv_message));
        ListView feed = Net.list(home, R.id.plv_message);
        // Row 1 of the feed names the publisher by a masked nickname, so u13700000001 shows as
        // "u**1".
        assertEquals("u**1 发布了订单", Net.text(feed.getAdapter().getView(1, null, feed), R.id.tv_msg_content));
        pull(home, R.id.plv_message, false, "7+end");
        pull(home, R.id.plv_message, true, "5");
        // The feed scrolls by itself until row 3 is selected.
        Net.until("auto-scroll", () -> Net.list(home, R.id.plv_message).getSelectedItemPosition() == 3);

        String[] users = {user("13700000002"), pub};
        int[] panels = {R.id.ll_my_order_null, R.id.ll_order_status};
        // Switching tabs away and back refreshes the home page. A user without orders sees the
        // empty panel, and the publisher sees the status of the latest order.
        for (int i = 0; i < 2; i++) {
            Net.loginAs(users[i]);
            Net.click(a.findViewById(R.id.tv_tab_hall));
            Net.click(a.findViewById(R.id.tv_tab_main));
            assertEquals(View.VISIBLE, a.findViewById(panels[i]).getVisibility());
        }
        assertEquals("未接手", Net.text(home, R.id.tv_order_status));
        assertEquals("标题: order 6", Net.text(home, R.id.tv_order_title));
    }

    @Test
    public void homeShortcutsPassTheLoginRegistrationAndPermissionGates() {
        FragmentActivity a = Net.main(1);
        Net.click(a.findViewById(R.id.ll_my_order));
        // Both shortcuts send a signed-out user to login.
        next("LoginActivity");
        Net.click(a.findViewById(R.id.ll_go_pub));
        next("LoginActivity");
        Net.login("13700000003", "pw1234");
        Net.click(a.findViewById(R.id.ll_my_order));
        // A logged-in user without registration info is sent to complete it.
        next("RegisterInfoActivity");
        Net.loginAs(user("13700000004"));
        Net.click(a.findViewById(R.id.ll_my_order));
        next("OrderActivity");
        Net.click(a.findViewById(R.id.ll_go_pub));
        next("SelectGamesActivity");
        server.setPermission("13700000004", "pub_create", false);
        // Logging in again with the same token fetches user info with pub_create now off, so
        // publishing only toasts.
        Net.loginAs(LxStorageUtils.getToken(app));
        Net.click(a.findViewById(R.id.ll_go_pub));
        next(null);
        assertEquals("暂无权限，请联系客服", ShadowToast.getTextOfLatestToast());
        Net.click(a.findViewById(R.id.ll_go_hall));
        assertEquals(FragmentHall.class, shown(a));
    }

    /** Drop-down panel i of the hall: type, game/area/server, sort, advanced filter. */
    private static View panel(View hall, int i) {
        // Child indexes of the drop-down menu's content container. Panels 0 to 3 are type,
        // game/area/server, sort and filter.
        ViewGroup container = (ViewGroup) ((ViewGroup) hall.findViewById(R.id.dropDownMenu)).getChildAt(2);
        return ((ViewGroup) container.getChildAt(2)).getChildAt(i);
    }

    private static HallListBean.DataBean.ListsBean row(View hall) {
        // Position 1 is the first order, below the list header.
        return (HallListBean.DataBean.ListsBean) Net.list(hall, R.id.plv_order).getItemAtPosition(1);
    }

    /** Picks the game, then its first area and server, in the three lists. */
    private static void server(View root, int game, int... lists) {
        // The first list gets the game index and the others get 0. For example, game 1 picks the
        // second game, then its first area and first server.
        for (int id : lists) item(root.findViewById(id), id == lists[0] ? game : 0);
    }

    @Test
    public void hallPagesAndEachFilterNarrowsTheList() {
        String pub = publisher("13700000011");
        // Prices run 10, 25, … 220 (10 + 14 × 15).
        for (int i = 0; i < 15; i++) publish(pub, "lol " + i, String.valueOf(10 + i * 15));
        String price = Net.callAs(pub, WebUrl.METHOD_PUB_CALCULATE, "server_code", "G1_A1_S1", "type", "rank", "team_type", "single",
                "dan_start", "gold_IV", "dan_end", "gold_I", "point", "0").getJSONObject("data").getString("reference_price");
        publish(pub, "ranked", price, "reference_price", price);
        publish(pub, "wzry", "30", "server_code", "G2_A1_S1");
        LxStorageUtils.saveSystemInfo(app, Net.call(WebUrl.METHOD_SYSTEM_INFO).getJSONObject("data"));   // a launch after the first
        FragmentActivity a = Net.main(1);
        Net.click(a.findViewById(R.id.tv_tab_hall));
        View hall = a.getWindow().getDecorView();
        // The first page shows 15. Loading more reaches 16 with the end footer, one fewer than the
        // 17 published, and choosing game 1 (wzry's G2) shows a single row.
        Net.until("hall", () -> rows(hall).equals("15"));
        Net.settle();
        assertEquals("15", rows(hall));
        pull(hall, R.id.plv_order, false, "16+end");
        pull(hall, R.id.plv_order, true, "15");
        // Type item 1 is private orders, and only a logged-in user may see them.
        item(panel(hall, 0), 1);
        assertEquals("请先登录，方可查看私有订单！", ShadowToast.getTextOfLatestToast());
        Net.click(a.findViewById(R.id.ll_float_button));
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());

        // Each game entry shows the game name with its order count in brackets.
        assertEquals("王者荣耀  (1)", ((ServiceBean.DataBean) ((ListView) a.findViewById(R.id.lv_1)).getItemAtPosition(1)).getGame_name());
        server(hall, 1, R.id.lv_1, R.id.lv_2, R.id.lv_3);
        assertEquals("1+end", rows(hall));
        server(hall, 0, R.id.lv_1, R.id.lv_2, R.id.lv_3);
        assertEquals("15", rows(hall));
        // Sort option 1 puts the 220.00 order first.
        item(panel(hall, 2), 1);
        assertEquals("220.00", row(hall).getOrder_price());

        assertEquals(7, ((GridView) a.findViewById(R.id.gridView_dan_start)).getCount());
        int[] grids = {R.id.gridView_price, R.id.gridView_dan_start, R.id.gridView_dan_end, R.id.gridView_kf};
        // Index 3 is chosen in the price and rank grids and index 1 in the kf grid. After confirm,
        // only the priced rank order "ranked" matches.
        for (int g : grids) item(a.findViewById(g), g == R.id.gridView_kf ? 1 : 3);
        Net.click(a.findViewById(R.id.tv_sure));
        Net.settle();
        assertEquals("1+end", rows(hall));
        assertEquals("ranked", row(hall).getTitle());
        Net.click(a.findViewById(R.id.tv_clear));
        Net.click(a.findViewById(R.id.tv_sure));
        Net.settle();
        assertEquals("15", rows(hall));

        EditText search = a.findViewById(R.id.ed_search);
        for (String kw : new String[]{"lol 1", ""}) {
            search.setText(kw);
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Net.settle();
            // "lol 1" matches lol 1 and lol 10–14, giving 6 rows. An empty search brings back the
            // full first page.
            assertEquals(kw.isEmpty() ? "15" : "6+end", rows(hall));
        }

        Net.loginAs(user("13700000012"));
        Net.click(a.findViewById(R.id.ll_float_button));
        Net.settle();
        assertEquals("2+end", rows(hall));
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof WarmingNotGoldDialog) Net.click(d.findViewById(R.id.btn_dialog_confirm));
        next("GoldenActivity");
    }

    @Test
    public void hallOrderIsTakenAfterLoginAndDepositThenShowsAsMine() {
        String pub = publisher("13700000021");
        publish(pub, "first", "20");
        // The newest order comes first in the hall, so row 1 is "second", with deposits 5 and 2.
        String no = publish(pub, "second", "30", "safe_money", "5", "speed_money", "2");
        FragmentActivity a = Net.main(1);
        Net.click(a.findViewById(R.id.tv_tab_hall));
        Net.until("hall", () -> rows(a.getWindow().getDecorView()).equals("2+end"));
        item(Net.list(a.getWindow().getDecorView(), R.id.plv_order), 1);
        Intent open = next("OrderDetailHallActivity");
        assertEquals(no, open.getStringExtra("order_no"));
        Activity detail = Robolectric.buildActivity(OrderDetailHallActivity.class, open).setup().get();
        Net.until("detail", () -> Net.text(detail.getWindow().getDecorView(), R.id.tv_detail_title).equals("second"));
        Net.click(detail.findViewById(R.id.btn_detail_take));
        // Taking while signed out goes to login, which records that it came from the detail
        // screen.
        assertEquals("OrderDetailHallActivity", next("LoginActivity").getStringExtra("login_from"));

        String sd = user("13700000022");
        Net.loginAs(sd);
        Net.click(detail.findViewById(R.id.btn_detail_take));
        Net.settle();
        // The new user has no funds, so taking is refused with a balance message.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("余额不足"));
        Net.charge(sd, "5000");
        Net.click(detail.findViewById(R.id.btn_detail_take));
        Net.until("taken", detail::isFinishing);
        next("OrderDetailSdActivity");
        // The taken order leaves the hall and appears first in the taker's order list.
        assertEquals(1, Net.call(WebUrl.METHOD_HALLLIST).getJSONObject("data").getJSONArray("lists").size());
        assertEquals(no, Net.callAs(sd, WebUrl.METHOD_ORDERLIST).getJSONObject("data").getJSONArray("lists").getJSONObject(0).getString("order_no"));
        View home = Net.main(1).getWindow().getDecorView();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_order_time).getVisibility());
        // With order_hours at 10, the home page shows 9.9 left for the taken order.
        assertEquals("9.9", Net.text(home, R.id.tv_order_time_left));
    }

    /** Taps status chip i of a my-orders list. */
    private static void chip(View root, int i) {
        RecyclerView rv = root.findViewById(R.id.recyclerView);
        View c = rv.getLayoutManager().findViewByPosition(i);
        SystemClock.sleep(600);
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the chip's top-left corner plus one pixel. Their times are t + action, so
        // UP comes 1 ms after DOWN.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + action, action, c.getLeft() + 1, c.getTop() + 1, 0));
        }
        Net.settle();
    }

    private static View tab(FragmentActivity a, int i) {
        // The fragment at index i in the manager: 0 is the taken-orders list and 1 is the
        // published-orders list.
        return a.getSupportFragmentManager().getFragments().get(i).getView();
    }

    @Test
    public void takenOrdersPageFilterByStatusAndServerAndOpen() {
        String pub = publisher("13700000031"), sd = user("13700000032");
        for (int i = 0; i < 15; i++) take(sd, publish(pub, "lol " + i, "20"));
        String wz = publish(pub, "wzry", "30", "server_code", "G2_A1_S1");
        take(sd, wz);
        // The publisher ends the wzry order, so it sits in a different status than the 15 lol
        // orders.
        Net.callAs(pub, WebUrl.METHOD_PUB_OVER_ORDER, "order_no", wz);
        // Signs in through LoginActivity rather than Net.loginAs before opening the order lists.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Net.type(login, R.id.ed_userName, "13700000032");
        Net.type(login, R.id.ed_password, "pw1234");
        Net.click(login.findViewById(R.id.btn_login));
        Net.until("login", login::isFinishing);
        View v = tab(Robolectric.buildActivity(OrderActivity.class).setup().get(), 0);
        Net.until("taken", () -> rows(v).equals("15"));
        Net.settle();
        assertEquals("15", rows(v));
        pull(v, R.id.plv_order, false, "16+end");
        // Chip 3 holds only the ended wzry order and chip 1 the 15 lol orders. Chip 0 is selected
        // again before the game filter narrows the list to wzry.
        chip(v, 3);
        assertEquals("1+end", rows(v));
        chip(v, 1);
        assertEquals("15", rows(v));
        chip(v, 0);
        Net.click(v.findViewById(R.id.ll_game_select));
        server(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 1, R.id.lv_servers_game, R.id.lv_servers_area, R.id.lv_servers_server);
        assertEquals("1+end", rows(v));
        assertEquals("王者荣耀", Net.text(v, R.id.tv_game));
        item(Net.list(v, R.id.plv_order), 1);
        assertEquals(wz, next("OrderDetailSdActivity").getStringExtra("order_no"));
        Net.pullExpired(v.findViewById(R.id.plv_order));
    }

    /** Locks or unlocks the first row from its button, first with no reason; the list reloads on coming back. */
    private void lock(ActivityController<OrderActivity> c, String action, String done) {
        ListView l = Net.list(tab(c.get(), 1), R.id.plv_order);
        // Row 1 of the published list is the first order. Its lock button starts PubLockActivity
        // with the action text.
        Net.click(l.getAdapter().getView(1, null, l).findViewById(R.id.tv_pub_lock));
        Intent open = next("PubLockActivity");
        assertEquals(action, open.getStringExtra("lock_type"));
        // The order screen is paused and stopped while the lock screen is used. Resuming it
        // afterwards reloads the list.
        c.pause().stop();
        Activity lock = Robolectric.buildActivity(PubLockActivity.class, open).setup().get();
        Net.click(lock.findViewById(R.id.btn_sure));
        // An empty reason is refused with a prompt naming the action, and only the second press is
        // sent.
        assertEquals("请输入您" + action + "的理由", ShadowToast.getTextOfLatestToast());
        Net.type(lock, R.id.ed_reason, "账号异常");
        Net.click(lock.findViewById(R.id.btn_sure));
        Net.until(done, lock::isFinishing);
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        c.restart().resume();
        Net.settle();
    }

    @Test
    public void publishedOrdersPageByStatusOpenAndLockWithAReason() {
        String pub = publisher("13700000041"), sd = user("13700000042");
        String taken = publish(pub, "taken", "20");
        for (int i = 0; i < 15; i++) publish(pub, "lol " + i, "20");
        take(sd, taken);
        Net.loginAs(pub);
        // from_type "pub" opens the orders screen as the publisher. Tab 1 is the published list.
        ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class, new Intent().putExtra("from_type", "pub")).setup();
        View v = tab(c.get(), 1);
        // 16 were published and one was taken. The first page shows 15, and loading more reaches
        // 16.
        Net.until("published", () -> rows(v).equals("15"));
        pull(v, R.id.plv_order, false, "16+end");
        // Chip 2 lists only the taken order.
        chip(v, 2);
        assertEquals("1+end", rows(v));
        item(Net.list(v, R.id.plv_order), 1);
        assertEquals(taken, next("OrderDetailPubActivity").getStringExtra("order_no"));
        lock(c, "锁定订单", "订单已锁定");
        // The locked order leaves the chip 2 list and shows as "已锁定" under chip 3. Unlocking
        // empties chip 3 again.
        assertEquals("0+end", rows(v));
        chip(v, 3);
        ListView l = Net.list(v, R.id.plv_order);
        assertEquals("已锁定", Net.text(l.getAdapter().getView(1, null, l), R.id.tv_pub_status));
        lock(c, "解锁订单", "订单已解锁");
        assertEquals("0+end", rows(v));
        Net.pullExpired(v.findViewById(R.id.plv_order));
    }

    private String titles(String token, String... kv) {
        StringBuilder b = new StringBuilder();
        // The titles of the hall list in the server's order, joined by spaces. An empty list gives
        // "".
        for (Object o : Net.callAs(token, WebUrl.METHOD_HALLLIST, kv).getJSONObject("data").getJSONArray("lists")) b.append(((JSONObject) o).getString("title")).append(' ');
        return b.toString().trim();
    }

    @Test
    public void serverGatesPrivateOrdersKfRateAndLocks() {
        String pub = publisher("13700000051"), other = publisher("13700000052"), sd = user("13700000053");
        String open = publish(pub, "open", "20"), worked = publish(pub, "worked", "20");
        take(sd, worked);
        publish(pub, "group", "20", "publish_type", "group", "publish_value", "1");
        String both = publish(pub, "both", "20", "publish_type", "group", "publish_value", "1,2");
        String invitee = Net.register("13700000054", "pw1234", Net.callAs(pub, WebUrl.METHOD_GETINFO).getJSONObject("data").getString("invite_code")).getString("token");
        String locked = publish(other, "locked", "20");
        // Private orders need a login. Which private orders a user sees depends on the user: sd
        // sees both group orders, the invitee only "both" and the other publisher none.
        assertEquals(10001, status(null, WebUrl.METHOD_HALLLIST, "type", "private"));
        assertEquals("both group", titles(sd, "type", "private"));
        assertEquals("both", titles(invitee, "type", "private"));
        assertEquals("", titles(other, "type", "private"));
        // A user who cannot see a private order cannot take it (status 1), while the invitee can.
        assertEquals(1, status(other, WebUrl.METHOD_HANDLE, "order_no", both));
        take(invitee, both);
        // The public hall drops taken and private orders, leaving "locked" and "open".
        assertEquals("locked open", titles(null));

        // Locking needs a reason and may only be done by the order's publisher. A locked order
        // leaves the hall until it is unlocked.
        assertEquals(1, status(other, WebUrl.METHOD_PUB_LOCK, "order_no", locked, "reason", ""));
        assertEquals(1, status(pub, WebUrl.METHOD_PUB_LOCK, "order_no", locked, "reason", "x"));
        assertEquals(0, status(other, WebUrl.METHOD_PUB_LOCK, "order_no", locked, "reason", "x"));
        assertEquals("open", titles(null));
        assertEquals(0, status(other, WebUrl.METHOD_PUB_UNLOCK, "order_no", locked, "reason", "y"));
        assertEquals("locked open", titles(null));
        // The kf_rate 5 filter keeps only "open".
        assertEquals("open", titles(null, "kf_rate", "5"));

        // Each of these endpoints refuses anonymous calls with 10001.
        for (String url : new String[]{WebUrl.METHOD_CHECK_ORDER, WebUrl.METHOD_HANDLE, WebUrl.METHOD_ORDERLIST, WebUrl.METHOD_PUB_LIST}) {
            assertEquals(10001, status(null, url, "order_no", open));
        }
        // The publisher's check on their own open order and the other publisher's take of an
        // already taken order both return status 1.
        assertEquals(1, status(pub, WebUrl.METHOD_CHECK_ORDER, "order_no", open));
        assertEquals(1, status(other, WebUrl.METHOD_HANDLE, "order_no", worked));
    }
}
