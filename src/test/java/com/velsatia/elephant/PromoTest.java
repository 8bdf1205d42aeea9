/*
 * Robolectric tests for invitation statistics, promotion material, rebate activities and the
 * gold-player application. Each test first builds server state through direct API calls: users
 * registered with invite codes, charged orders published by one user and taken by another. It then
 * opens screens by tapping through from() and compares joined texts or list rows. until waits for
 * a view's text or a pull list's rows, and views walks a view tree to find widgets without ids.
 * JUnit makes a new instance per test, so app and server are fetched afresh each time.
 */
package com.velsatia.elephant;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.dialog.WarmingNotGoldDialog;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.my.GoldenActivity;
import com.velsatia.elephant.ui.my.activity.ActivityActivity;
import com.velsatia.elephant.ui.my.activity.ActivityHistoryActivity;
import com.velsatia.elephant.ui.my.extend.ExtendCreateActivity;
import com.velsatia.elephant.ui.my.extend.ExtendEarnListActivity;
import com.velsatia.elephant.ui.my.extend.ExtendMainActivity;
import com.velsatia.elephant.ui.my.extend.ExtendRankActivity;
import com.velsatia.elephant.ui.my.extend.ExtendReportActivity;
import com.velsatia.elephant.ui.my.extend.ExtendShowPicActivity;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import elephant.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invitations, promotion material, activities and the gold player, from the My tab against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ApiServer server = Net.server();

    /** Posts with this token (null: the saved one) and asserts the reply's status is 0. */
    private static JSONObject ok(String token, String url, String... kv) {
        return Net.ok(Net.callAs(token, url, kv));
    }

    /** A new user registered with this invite code, registration info and pay password done; returns the token. */
    private String user(String mobile, String invite) {
        // The nickname is "n" plus the mobile's characters from index 8, so 13600000001 gives
        // n001, as the invite screen later expects. The pay password "pp" is the one publish
        // sends.
        String token = Net.register(mobile, "pw1234", invite).getString("token");
        ok(token, WebUrl.METHOD_REGISTER_INFO, "nickname", "n" + mobile.substring(8), "type", "base64");
        ok(token, WebUrl.METHOD_SETPAYPW, "password", "pp", "password_confirmation", "pp");
        return token;
    }

    /** The invite code of the user's spread_url, whose page is visited once (a click). */
    private String code(String token) throws Exception {
        // Opening the spread_url page counts as one click. The code is the text after "code=",
        // whose five characters the +5 skips.
        String url = ok(token, WebUrl.METHOD_ACCOUNT_INVITE_INFO).getJSONObject("data").getString("spread_url");
        new URL(url).openStream().close();
        return url.substring(url.indexOf("code=") + 5);
    }

    /**
     * The poster is charged the order's price first, and the order number comes from the reply's
     * data.
     */
    private String publish(String token, String price) {
        Net.charge(token, price);
        return ok(token, WebUrl.METHOD_PUB_ORDER, "order_title", "上分", "order_price", price, "server_code", "G1_A1_S1",
                "safe_money", "0", "speed_money", "0", "order_hours", "10", "pay_pwd", "pp", "game_account", "a", "game_pwd", "p",
                "game_actor", "r", "order_content", "c", "order_mobile", "13700000000").getJSONObject("data").getString("order_no");
    }

    private void take(String token, String no) {
        ok(token, WebUrl.METHOD_HANDLE, "order_no", no);
    }

    /** Taps the view and builds the screen it starts. */
    private <T extends Activity> T from(Activity a, View v, Class<T> c) {
        // The started intent is passed into buildActivity, so the new screen receives the same
        // extras the app set.
        Net.click(v);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        T t = Robolectric.buildActivity(c, intent).setup().get();
        Net.settle();
        return t;
    }

    private <T extends Activity> T from(Activity a, int id, Class<T> c) {
        return from(a, a.findViewById(id), c);
    }

    private static String texts(View root, int... ids) {
        StringBuilder b = new StringBuilder();
        // The bar is added only once the builder holds text, so an empty first text leaves no
        // separator before the second.
        for (int id : ids) b.append(b.length() > 0 ? "|" : "").append(((TextView) root.findViewById(id)).getText());
        return b.toString();
    }

    private static String texts(Activity a, int... ids) {
        return texts(a.getWindow().getDecorView(), ids);
    }

    private String clip() {
        return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Matches by prefix, then resets toasts so that the next wait cannot be met by this toast.
     * String.valueOf turns "no toast yet" into "null".
     */
    private static void toast(String start) {
        Net.until(start, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(start));
        ShadowToast.reset();
    }

    /**
     * Depth-first, with the root before its children in child order; callers pick ListViews by
     * their index in this order.
     */
    private static <T extends View> List<T> views(View root, Class<T> c, List<T> out) {
        if (c.isInstance(root)) out.add(c.cast(root));
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) views(((ViewGroup) root).getChildAt(i), c, out);
        return out;
    }

    /** Waits until the text (or a pull list's rows as "title|status|money;") is as expected. */
    private static void until(Activity a, int id, String expect) {
        Net.until(expect, () -> {
            if (!(a.findViewById(id) instanceof PullToRefreshListView)) return expect.equals(texts(a, id));
            ListView l = Net.list(a, id);
            StringBuilder b = new StringBuilder();
            // Rows are read from adapter position 1, so position 0 is never compared. An expected
            // "" means no rows from position 1 on.
            for (int i = 1; i < l.getAdapter().getCount(); i++) b.append(texts(l.getAdapter().getView(i, null, l), R.id.tv_title, R.id.tv_status, R.id.tv_money)).append(';');
            return expect.equals(b.toString());
        });
    }

    private static void tab(Activity a, int position) {
        Net.click(((ViewGroup) a.findViewById(R.id.tab_layout)).getChildAt(position));
    }

    @After
    public void tearDown() {
        Net.stopScreens();
    }

    @Test
    public void invitationFiguresComeFromTheInviteesRecords() throws Exception {
        // a invites b, b invites c, and d stays outside the chain. d takes one 100 order from b
        // and one from c; b's 50 order is never taken.
        String a = user("13600000001", "");
        String b = user("13600000002", code(a));
        String c = user("13600000003", code(b));
        String d = user("13600000004", "");
        take(d, publish(b, "100"));
        take(d, publish(c, "100"));
        publish(b, "50");
        ExtendMainActivity early = Robolectric.buildActivity(ExtendMainActivity.class).setup().get();   // no login: no statistics
        early.findViewById(R.id.ll_earn_today).performClick();
        early.findViewById(R.id.tv_report).performClick();
        assertNull(shadowOf(early).getNextStartedActivity());
        Net.loginAs(a);
        ExtendMainActivity m = from(Net.main(4), R.id.ll_invite, ExtendMainActivity.class);
        until(m, R.id.tv_nickname, "欢迎您,n001");
        // For a, the 3.00 earned is 2.00 from direct invitee b's taken order plus 1.00 from c's
        // order one level down. Two team members joined today: one direct invitee and one junior.
        assertEquals("3.00|0.00|2人|0人|1人|1人|¥3.00|¥2.00|¥1.00", texts(m, R.id.tv_money_earn, R.id.tv_money_earn_last, R.id.tv_team_today,
                R.id.tv_team_yesterday, R.id.tv_team_invite, R.id.tv_team_junior, R.id.tv_my_earn, R.id.tv_my_earn_extend, R.id.tv_my_earn_team));
        Net.click(m.findViewById(R.id.ll_earn_yes));
        assertEquals("¥0.00", texts(m, R.id.tv_my_earn));

        // Report for a: 1 click (the page visit in code), 1 registration and 2 orders from b. The
        // team side has 1 each from c.
        ExtendReportActivity r = from(m, R.id.tv_report, ExtendReportActivity.class);
        assertEquals("¥3.00|¥2.00|1|1|2|¥1.00|1|1|1", texts(r, R.id.tv_earn, R.id.tv_earn_my, R.id.tv_num_click, R.id.tv_num_register,
                R.id.tv_num_order, R.id.tv_earn_team, R.id.tv_num_team_click, R.id.tv_num_team_register, R.id.tv_num_team_order));
        ExtendEarnListActivity e = from(r, R.id.ll_report_my, ExtendEarnListActivity.class);
        // a's own list shows b's untaken 50 order as invalid with 0.00 and the taken one as valid
        // with 2.00. The second tab keeps only the valid one.
        until(e, R.id.plv, "上分|无效|收益 0.00 元;上分|有效|收益 2.00 元;");
        tab(e, 1);
        until(e, R.id.plv, "上分|有效|收益 2.00 元;");
        until(from(r, R.id.ll_report_team, ExtendEarnListActivity.class), R.id.plv, "上分|有效|收益 1.00 元;");

        TextView rank = null;
        // The rank entry has no id, so the action bar is searched by its trimmed text, and the
        // last match wins.
        for (TextView v : views(m.findViewById(R.id.actionbar), TextView.class, new ArrayList<>())) if (v.getText().toString().trim().equals("排行")) rank = v;
        ExtendRankActivity k = from(m, rank, ExtendRankActivity.class);
        ListView l = Net.list(k, R.id.plv);
        // Three adapter entries with the first ranked row at position 1. That row shows n001 with
        // 3.00 and 2 team members, and the second tab leaves one entry.
        Net.until("rank", () -> l.getAdapter().getCount() == 3);
        View first = l.getAdapter().getView(1, null, l);
        assertEquals("n001|奖金  3.00 元|团队新增  2", texts(first, R.id.tv_nickName, R.id.tv_money, R.id.tv_team));
        assertEquals(View.VISIBLE, first.findViewById(R.id.im_num).getVisibility());
        tab(k, 1);
        Net.until("last month", () -> l.getAdapter().getCount() == 1);
    }

    @Test
    public void promotionMaterialIsCopiedSavedAndShared() {
        Robolectric.buildActivity(ExtendCreateActivity.class).setup().get().findViewById(R.id.tv_change_writing).performClick();   // no login: no texts
        Net.loginAs(user("13600000011", ""));
        ExtendCreateActivity c = from(from(Net.main(4), R.id.ll_invite, ExtendMainActivity.class), R.id.btn_sure, ExtendCreateActivity.class);
        String url = texts(c, R.id.tv_spread_url), words = texts(c, R.id.tv_spread_words);
        // The link is the invite URL on WebUrl.HTTP, and the promotion words end with that link.
        assertTrue(url, url.startsWith(WebUrl.HTTP + "app/invite?code=") && words.endsWith(url));
        Net.click(c.findViewById(R.id.tv_copy_link));
        toast("复制成功");
        assertEquals(url, clip());
        Net.click(c.findViewById(R.id.tv_change_writing));
        Net.click(c.findViewById(R.id.tv_copy_writing));
        // Changing the writing replaces the words, so the copy now differs from the first text and
        // equals the one shown.
        assertTrue(!words.equals(clip()) && clip().equals(texts(c, R.id.tv_spread_words)));

        RecyclerView rv = c.findViewById(R.id.recyclerView);
        // Both pictures can be saved, from the grid and from the full-size screen.
        Net.until("pictures", () -> rv.getChildCount() == 2);
        Net.click(rv.getChildAt(1).findViewById(R.id.tv_download));
        toast("图片已保存至");
        Net.click(from(c, rv.getChildAt(0).findViewById(R.id.iv_photo), ExtendShowPicActivity.class).findViewById(R.id.im_download));
        toast("图片已保存至");

        // With no matching app installed, both share buttons only toast.
        Net.click(c.findViewById(R.id.tv_share_qq));
        toast("请先安装QQ或TIM");
        Net.click(c.findViewById(R.id.tv_share_wx));
        toast("请先安装微信");
        ComponentName wx = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        // Registering a launcher activity in the shadow package manager makes that app count as
        // installed, so the second share starts it.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wx);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wx, f);
        Net.click(c.findViewById(R.id.tv_share_wx));
        assertEquals(wx, shadowOf(c).getNextStartedActivity().getComponent());
    }

    @Test
    public void activityIsFilteredAppliedForAndRebated() throws Exception {
        String u = user("13600000021", "");
        Net.loginAs(u);
        ActivityActivity a = from(Net.main(4), R.id.ll_activity, ActivityActivity.class);
        // The new user sees four activities, all unapplied.
        until(a, R.id.plv_activity, "英雄联盟新手接单奖|未申请|返利 5.00 元;王者荣耀周末冲刺|未申请|返利 3.00 元;英雄联盟月度达人|未申请|返利 20.00 元;和平精英接单奖|未申请|返利 2.00 元;");
        List<ListView> menus = views(a.findViewById(R.id.dropDownMenu), ListView.class, new ArrayList<>());
        // The drop-down menu's ListViews in tree order; the one at index 0 is not used.
        ListView type = menus.get(1), game = menus.get(2), act = menus.get(3);
        // The first type choice lists two games, with 和平精英 second; the other choice puts 王者荣耀
        // second. Picking a game leaves one activity, and choosing it narrows the list to it.
        type.performItemClick(null, 1, 1);
        Net.until("long_time games", () -> game.getCount() == 2 && ((JSONObject) game.getItemAtPosition(1)).getString("game_title").equals("和平精英"));
        type.performItemClick(null, 0, 0);
        Net.until("limit_time games", () -> ((JSONObject) game.getItemAtPosition(1)).getString("game_title").equals("王者荣耀"));
        game.performItemClick(null, 0, 0);
        Net.settle();
        assertEquals(1, act.getCount());
        act.performItemClick(null, 0, 0);
        until(a, R.id.plv_activity, "英雄联盟新手接单奖|未申请|返利 5.00 元;");
        // Applying through the dialog confirm succeeds, and the filtered list then shows no rows.
        Net.list(a, R.id.plv_activity).performItemClick(null, 1, 1);
        Net.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm));
        toast("申请成功");
        until(a, R.id.plv_activity, "");
        // Switching type and refreshing lists the other three activities.
        type.performItemClick(null, 1, 1);
        ((PullToRefreshListView) a.findViewById(R.id.plv_activity)).startRefresh(true);
        until(a, R.id.plv_activity, "王者荣耀周末冲刺|未申请|返利 3.00 元;英雄联盟月度达人|未申请|返利 20.00 元;和平精英接单奖|未申请|返利 2.00 元;");
        Net.pullExpired(a.findViewById(R.id.plv_activity));

        Net.click(a.findViewById(R.id.tv_activity_rule));
        assertEquals(WebUrl.H5_ACTIVITY_RULE, shadowOf(a).getNextStartedActivity().getStringExtra("url"));
        try (Scanner page = new Scanner(new URL(WebUrl.H5_ACTIVITY_RULE).openStream(), "UTF-8")) {
            assertTrue(page.useDelimiter("\\A").next().contains("英雄联盟月度达人"));
        }
        // History shows the applied activity in progress with 0.00 paid. After u takes three 10
        // orders, the history under the textView2 filter shows it rebated, with 5.00 paid, and the
        // textView3 filter shows no rows.
        ActivityHistoryActivity h = from(a, R.id.tv_fanli_history, ActivityHistoryActivity.class);
        until(h, R.id.plv_activity_history, "英雄联盟新手接单奖|进行中|返利 5.00 元;");
        assertEquals("0.00", texts(h, R.id.tv_activity_money));
        String p = user("13600000022", "");
        for (int i = 0; i < 3; i++) take(u, publish(p, "10"));
        Net.click(h.findViewById(R.id.textView2));
        until(h, R.id.plv_activity_history, "英雄联盟新手接单奖|已返利|返利 5.00 元;");
        assertEquals("5.00", texts(h, R.id.tv_activity_money));
        Net.click(h.findViewById(R.id.textView3));
        until(h, R.id.plv_activity_history, "");
        Net.pullExpired(h.findViewById(R.id.plv_activity_history));
    }

    @Test
    public void goldPlayerFromTheHallsWarningAndTheMyTab() {
        server.setRichForAll(false);
        String g = user("13600000031", "");
        Net.loginAs(g);
        MainActivity hall = Net.main(2);
        Net.click(hall.findViewById(R.id.ll_float_button));
        View ok = null;
        // The float button in the hall tab shows a WarmingNotGoldDialog. Its confirm button is
        // taken from the last such dialog shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof WarmingNotGoldDialog) ok = d.findViewById(R.id.btn_dialog_confirm);
        until(from(hall, ok, GoldenActivity.class), R.id.tv_golden_state, "您还不是金牌打手");
        // Real-name verification plus three taken orders meet both conditions, shown as the first
        // and third children of the conditions layout.
        ok(g, WebUrl.METHOD_BANK_REALNAME, "truename", "张三", "chid", "11010519491231002X", "image", "aGVsbG8=", "type", "base64");
        String p = user("13600000032", "");
        for (int i = 0; i < 3; i++) take(g, publish(p, "10"));
        GoldenActivity gold = from(Net.main(4), R.id.ll_golden, GoldenActivity.class);
        ViewGroup conditions = gold.findViewById(R.id.ll_golden_conditions);
        assertEquals("通过实名认证  (已达成)|累计接手3个订单  (已达成)", ((TextView) conditions.getChildAt(0)).getText() + "|" + ((TextView) conditions.getChildAt(2)).getText());
        // Applying toasts, changes the state text, hides the button and stores is_approve as "Y".
        Net.click(gold.findViewById(R.id.btn_golden_apply));
        toast("恭喜您成为金牌打手");
        until(gold, R.id.tv_golden_state, "您已是金牌打手");
        assertEquals(View.GONE, gold.findViewById(R.id.btn_golden_apply).getVisibility());
        assertEquals("Y", LxStorageUtils.getUserInfo(app, "is_approve"));
    }
}
