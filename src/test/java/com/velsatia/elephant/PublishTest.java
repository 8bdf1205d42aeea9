/*
 * Drives the order-publishing screens under Robolectric against the API server that Net.server
 * brings up, and calls the calculate and create endpoints directly through Net.call. setUp logs in
 * one user, registers profile info and sets the local "is_register_info" flag before any test
 * runs, and tearDown stops any open screens. Shared helpers carry the UI steps. pick opens a wheel
 * dialog and confirms rows, quote waits for the price label, and toast clicks a view and checks
 * the latest toast. refusal turns a server reply into either "ok <reference_price>" or the
 * server's message, so one string comparison covers both outcomes.
 */
package com.velsatia.elephant;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.ui.main.OrderActivity;
import com.velsatia.elephant.ui.my.fundmanage.ChargeActivity;
import com.velsatia.elephant.ui.my.setUp.PasswordPayActivity;
import com.velsatia.elephant.ui.pub.PubOrderActivity;
import com.velsatia.elephant.ui.pub.PubStandardOrderActivity;
import com.velsatia.elephant.ui.pub.SelectGamesActivity;
import com.velsatia.elephant.ui.pub.StandardOrderActivity;
import com.velsatia.elephant.utils.EncryptUtils;
import com.velsatia.elephant.utils.LxStorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * The Robolectric application, used for the queue of started activities and for local user
     * storage.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Net.server();
        Net.login("13900000010", "secret1");
        // Status 0 counts as success here and in refusal; any other status fails setup before a
        // test starts.
        assertEquals(0, (int) Net.call(WebUrl.METHOD_REGISTER_INFO, "nickname", "pub", "type", "base64").getInteger("status"));
        LxStorageUtils.setUserInfo(app, "is_register_info", "Y");
    }

    private Intent next() {
        // Robolectric removes the intent it returns, so each call yields the next started
        // activity, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        Net.stopScreens();
    }

    @Test
    public void homeShortcutListsGamesAndOpensTheirForm() {
        Activity main = Net.main(1);
        Net.click(main.findViewById(R.id.ll_go_pub));
        GridView grid = Net.open(SelectGamesActivity.class).findViewById(R.id.gridView_service_code);
        // The game list loads asynchronously, so the test waits until the grid holds 3 entries
        // before clicking.
        Net.until("games", () -> grid.getAdapter().getCount() == 3);
        // Position 1 opens the standard form with "position" 1. Position 2 below opens the
        // free-form PubOrderActivity with game_id "3" instead.
        grid.performItemClick(null, 1, 1);
        Intent intent = next();
        assertEquals(StandardOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
        grid.performItemClick(null, 2, 2);
        intent = next();
        assertEquals(PubOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("game_id"));
    }

    /** Opens a wheel row and confirms the item at[0] (and its child at[1]). */
    private static void pick(Activity a, int row, int... at) {
        Net.click(a.findViewById(row));
        // The latest dialog is the wheel the row click just opened, so the click must come before
        // this lookup.
        Dialog d = ShadowDialog.getLatestDialog();
        ((ListView) d.findViewById(R.id.lv_wheel_first)).performItemClick(null, at[0], 0);
        // Only two-level rows get a second index, e.g. pick(a, ll_order_cur_dan, 3, 0) selects
        // first-wheel row 3 and then second-wheel row 0.
        if (at.length > 1) ((ListView) d.findViewById(R.id.lv_wheel_second)).performItemClick(null, at[1], 0);
        Net.click(d.findViewById(R.id.tv_wheel_sure));
    }

    private static void quote(Activity a, String price, String hours) {
        // Only the price is waited for. The hours label is read at once, so it is expected to
        // update in the same pass as the price.
        Net.until("quote " + price, () -> Net.text(a, R.id.tv_order_standard_price).equals(price + "元"));
        assertEquals(hours + "小时", Net.text(a, R.id.tv_order_standard_time));
    }

    private static void toast(Activity a, int click, String toast) {
        toast(a.findViewById(click), toast);
    }

    private static void toast(View click, String toast) {
        Net.click(click);
        // Settling first lets the click's handlers and any server reply run before the toast is
        // read. The toast text doubles as the failure message.
        Net.settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(toast));
    }

    @Test
    public void standardFormQuotesEachCompleteSelection() {
        Activity a = Robolectric.buildActivity(StandardOrderActivity.class, new Intent().putExtra("position", 0)).setup().get();
        // The title switches to the first game's name once the form's conditions have loaded.
        Net.until("conditions", () -> Net.text(a, R.id.tv_actionbar_title).equals("英雄联盟代练"));
        Net.settle();
        // With nothing selected, both the current-dan row and submit refuse with a toast.
        toast(a, R.id.ll_order_cur_dan, "请先选择代练类型");
        toast(a, R.id.btn_sure, "请先完善好相关要求");
        pick(a, R.id.ll_order_servers, 0);
        pick(a, R.id.ll_order_rank_type, 0);
        pick(a, R.id.ll_order_type, 0);
        pick(a, R.id.ll_order_cur_dan, 3, 0);
        EditText point = a.findViewById(R.id.ed_order_cur_point);
        point.setText("50");
        // First-wheel index 0 is not an accepted target for a current dan of index 3. The form
        // toasts "正确的段位" and leaves the target empty.
        pick(a, R.id.ll_order_aim_dan, 0);
        Net.settle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("正确的段位"));
        assertEquals("", Net.text(a, R.id.tv_order_aim_dan));
        pick(a, R.id.ll_order_aim_dan, 15);
        // An empty point field drops the quote back to 0.00.
        point.setText("");
        Net.settle();
        assertEquals("0.00元", Net.text(a, R.id.tv_order_standard_price));
        point.setText("50");
        // Current dan (3,0) at 50 points to aim index 15 quotes 70.00 for 12 hours.
        quote(a, "70.00", "12");
        // 120 is outside the accepted point range, so the field is cleared and the price returns
        // to 0.00. This matches the server's "0-100" refusal checked below.
        point.setText("120");
        assertEquals("", point.getText().toString());
        assertEquals("0.00元", Net.text(a, R.id.tv_order_standard_price));
        // Type index 1 with last dan 1 and 5 needed games (index 2) quotes 18.00 for 1.5 hours.
        pick(a, R.id.ll_order_type, 1);
        pick(a, R.id.ll_order_last_dan, 1);
        pick(a, R.id.ll_order_need_count, 2);
        quote(a, "18.00", "1.5");
        pick(a, R.id.ll_order_type, 2);
        // For type index 2, the win-count row refuses until a current dan is chosen.
        toast(a, R.id.ll_order_cur_win, "请先选择当前段位");
        pick(a, R.id.ll_order_cur_dan, 0, 3);
        pick(a, R.id.ll_order_cur_win, 1);
        pick(a, R.id.ll_order_cur_def, 1);
        quote(a, "24.00", "2");
        // Submitting carries the quoted 24.00 into the price field of PubStandardOrderActivity.
        Net.click(a.findViewById(R.id.btn_sure));
        assertEquals("24.00", Net.text(Net.open(PubStandardOrderActivity.class), R.id.ed_pub_order_price));
        // After the current dan is picked again, the form no longer counts as complete and submit
        // is refused.
        pick(a, R.id.ll_order_cur_dan, 0, 3);
        Net.settle();
        toast(a, R.id.btn_sure, "请先完善好相关要求");

        // Clicking the title opens a popup list of games. Item 1 switches the form to the second
        // game.
        Net.click(a.findViewById(R.id.tv_actionbar_title));
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list)).performItemClick(null, 1, 1);
        Net.until("game 2", () -> Net.text(a, R.id.tv_actionbar_title).equals("王者荣耀代练"));
        Net.settle();
        // Switching games clears the server and type selections. This game also shows the
        // inscription row.
        assertEquals("", Net.text(a, R.id.tv_order_servers) + Net.text(a, R.id.tv_order_dailian_type));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_inscription).getVisibility());
        pick(a, R.id.ll_order_servers, 0);
        pick(a, R.id.ll_order_type, 0);
        pick(a, R.id.ll_order_cur_dan, 0, 0);
        pick(a, R.id.ll_order_aim_dan, 1);
        // The second game quotes 8.00 for 2 hours from dan (0,0) to aim index 1.
        quote(a, "8.00", "2");
        EditText inscription = a.findViewById(R.id.ed_order_inscription);
        // 151 is rejected and cleared, and an empty inscription blocks submit.
        inscription.setText("151");
        assertEquals("", inscription.getText().toString());
        toast(a, R.id.btn_sure, "请先完善好相关要求");
        inscription.setText("90");
        Net.click(a.findViewById(R.id.btn_sure));
        // The accepted level reaches the next screen as "铭文等级90".
        assertEquals("铭文等级90", Net.text(Net.open(PubStandardOrderActivity.class), R.id.tv_pub_rank_type_inscription));
        // Type index 1 for this game leaves the standard form: it starts a screen with game_id "2"
        // and finishes itself.
        pick(a, R.id.ll_order_type, 1);
        assertEquals("2", next().getStringExtra("game_id"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void confirmGatesPayPasswordAndFundsThenFreezesThePrice() {
        // The quote comes straight from the server: a duo ("double") position order from gold for
        // 5 games.
        JSONObject quote = Net.call(WebUrl.METHOD_PUB_CALCULATE, "server_code", "G1_A1_S1", "type", "position", "team_type", "double",
                "dan_start", "gold", "need_num", "5").getJSONObject("data");
        // The whole quote JSON is passed as the "object" extra, which the screen reads for its
        // price and requirement.
        Intent intent = new Intent().putExtra("object", quote.toJSONString()).putExtra("game_id", "1")
                .putExtra("game_name", "英雄联盟").putExtra("server_code", "G1_A1_S1");
        Activity a = Robolectric.buildActivity(PubStandardOrderActivity.class, intent).setup().get();
        Net.until("requirement", () -> !Net.text(a, R.id.ed_pub_require).isEmpty());
        assertEquals("65.00", Net.text(a, R.id.ed_pub_order_price));
        // The mobile field is prefilled with the logged-in user's number.
        assertEquals("13900000010", Net.text(a, R.id.ed_pub_order_mobile));
        toast(a, R.id.btn_sure, "请填写游戏账号");
        Net.type(a, R.id.ed_pub_game_account, "acc1");
        Net.type(a, R.id.ed_pub_game_pw, "pw1");
        Net.type(a, R.id.ed_pub_game_actor, "actor");
        // A 7-digit number is refused as a mobile number.
        Net.type(a, R.id.ed_pub_order_mobile, "1390000");
        toast(a, R.id.btn_sure, "请输入正确的手机号码");
        Net.type(a, R.id.ed_pub_order_mobile, "13900000010");
        // Choosing private publishing opens a dialog listing the user's 2 groups. Dismissing it
        // without a choice makes submit refuse.
        Net.click(a.findViewById(R.id.radiobutton_private));
        Dialog groups = ShadowDialog.getLatestDialog();
        assertEquals(2, ((ListView) groups.findViewById(R.id.lv_pub_group)).getCount());
        groups.dismiss();
        toast(a, R.id.btn_sure, "私有发单");
        Net.click(a.findViewById(R.id.radiobutton_public));

        // No pay password exists yet, so confirming leads to PasswordPayActivity, where 123456 is
        // set.
        Net.click(a.findViewById(R.id.btn_sure));
        Net.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm));
        Activity pay = Net.open(PasswordPayActivity.class);
        Net.type(pay, R.id.ed_new_password_pay, "123456");
        Net.type(pay, R.id.ed_new_password_again_pay, "123456");
        Net.click(pay.findViewById(R.id.btn_sure_paypw));
        Net.until("pay password", pay::isFinishing);

        // Funds are still short: the warning mentions the 65.0 price, and confirming opens the
        // charge screen.
        Net.click(a.findViewById(R.id.btn_sure));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(Net.text(warning, R.id.tv_dialog_content).contains("65.0"));
        Net.click(warning.findViewById(R.id.btn_dialog_confirm));
        Activity charge = Net.open(ChargeActivity.class);
        Net.type(charge, R.id.ed_charge_num, "100");
        Net.click(charge.findViewById(R.id.pay_check_ali));
        // Marks the payment as paid so the 100 charge completes and the charge screen finishes.
        PayTask.setTestPaid(true);
        Net.click(charge.findViewById(R.id.btn_sure_charge));
        Net.until("charged", charge::isFinishing);

        Net.click(a.findViewById(R.id.btn_sure));
        // With a password set and funds in place, submit now shows the pay-password dialog.
        Dialog pwd = ShadowDialog.getLatestDialog();
        EditText box = pwd.findViewById(R.id.ed_pub_order_pay_pwd);
        box.setText("654321");
        toast(pwd.findViewById(R.id.btn_dialog_confirm), "支付密码错误");
        // pwd and box still point at the first dialog, so the test relies on this second submit
        // reusing that same dialog.
        Net.click(a.findViewById(R.id.btn_sure));
        box.setText("123456");
        Net.click(pwd.findViewById(R.id.btn_dialog_confirm));
        Net.until("published", a::isFinishing);
        OrderActivity list = Net.open(OrderActivity.class);
        assertEquals("pub", list.getIntent().getStringExtra("from_type"));
        // Fragment index 1 of the order screen holds the published-orders list.
        View pub = list.getSupportFragmentManager().getFragments().get(1).getView();
        Net.until("my orders", () -> pub.findViewById(R.id.tv_pub_title) != null);
        // A "double" team type adds the "[双排] " prefix to the shown title.
        assertEquals("[双排] " + quote.getString("order_title"), Net.text(pub, R.id.tv_pub_title));
        JSONObject info = Net.call(WebUrl.METHOD_GETINFO).getJSONObject("data");
        // Charging 100 and publishing a 65 order leaves 100 − 65 = 35.00 available and 65.00
        // locked.
        assertEquals("35.00 65.00", info.getString("money_available") + " " + info.getString("money_lock"));
        // The newest public hall order must be this one; the list shows its number at the end of a
        // longer text.
        String no = Net.call(WebUrl.METHOD_HALLLIST, "type", "public").getJSONObject("data").getJSONArray("lists").getJSONObject(0).getString("order_no");
        assertTrue(Net.text(pub, R.id.tv_pub_order_no).endsWith(no));
    }

    /**
     * SHA1 of "123456", sent with pwd_type "sha1" by fund and compared as the pay_pwd in the
     * create tests.
     */
    private static final String PAY = EncryptUtils.encrypt("SHA1", "123456");

    /** Sets the pay password and charges through the app's requests and the PayTask stand-in; refreshes the saved user. */
    private void fund(String amount) {
        // The password is set before charging, and the saved user is refreshed last so screens
        // read the new balance.
        Net.call(WebUrl.METHOD_SETPAYPW, "password", PAY, "password_confirmation", PAY, "pwd_type", "sha1");
        Net.charge(null, amount);
        LxStorageUtils.saveUserInfo(app, Net.call(WebUrl.METHOD_GETINFO).getJSONObject("data"));
    }

    @Test
    public void freeFormOrderRefusesMissingFieldsAndPublishesTypedOnes() {
        // Funds exactly the 50 order price typed below.
        fund("50");
        Activity a = Robolectric.buildActivity(PubOrderActivity.class, new Intent().putExtra("game_id", "3")).setup().get();
        Net.until("servers", () -> Net.text(a, R.id.tv_actionbar_title).equals("和平精英代练"));
        // The free form checks fields in a set order: server, title, hours, then requirement. Each
        // toast below shows the first missing one.
        toast(a, R.id.btn_sure, "请选择游戏区服");
        Net.click(a.findViewById(R.id.tv_pub_service_code));
        // The server dialog has three lists: game 0, then area 1, then server 0, giving "安卓微信1区".
        Dialog servers = ShadowDialog.getLatestDialog();
        ((ListView) servers.findViewById(R.id.lv_servers_game)).performItemClick(null, 0, 0);
        ((ListView) servers.findViewById(R.id.lv_servers_area)).performItemClick(null, 1, 0);
        ((ListView) servers.findViewById(R.id.lv_servers_server)).performItemClick(null, 0, 0);
        assertEquals("安卓微信1区", Net.text(a, R.id.tv_pub_service_code));
        toast(a, R.id.btn_sure, "请填写订单标题");
        Net.type(a, R.id.ed_pub_order_title, "王牌冲刺");
        Net.type(a, R.id.ed_pub_order_price, "50");
        toast(a, R.id.btn_sure, "请填写代练时限");
        Net.type(a, R.id.ed_pub_order_hours, "24");
        Net.type(a, R.id.ed_pub_order_safeprice, "5");
        Net.type(a, R.id.ed_pub_order_speedprice, "2");
        Net.type(a, R.id.ed_pub_game_account, "acc3");
        Net.type(a, R.id.ed_pub_game_pw, "pw3");
        Net.type(a, R.id.ed_pub_game_actor, "actor3");
        toast(a, R.id.btn_sure, "请填写代练要求");
        Net.type(a, R.id.ed_pub_require, "上王牌");
        Net.type(a, R.id.ed_pub_explain, "现在皇冠");
        Net.click(a.findViewById(R.id.btn_sure));
        Dialog pwd = ShadowDialog.getLatestDialog();
        Net.type(pwd, R.id.ed_pub_order_pay_pwd, "123456");
        Net.click(pwd.findViewById(R.id.btn_dialog_confirm));
        Net.until("published", a::isFinishing);
        // After publishing, the app goes to the order list.
        assertEquals(OrderActivity.class.getName(), next().getComponent().getClassName());
        JSONObject o = Net.call(WebUrl.METHOD_PUB_LIST).getJSONObject("data").getJSONArray("lists").getJSONObject(0);
        // game_area fills three of the words, "和平精英 安卓微信区 安卓微信1区", which is why the expected
        // string has more words than fields.
        assertEquals("王牌冲刺 和平精英 安卓微信区 安卓微信1区 50.00 5.00 2.00 24 现在皇冠 上王牌", String.join(" ", o.getString("title"),
                o.getString("game_area"), o.getString("order_price"), o.getString("safe_money"), o.getString("speed_money"),
                o.getString("order_hours"), o.getString("order_current"), o.getString("order_content")));
    }

    private String refusal(String url, String... kv) {
        JSONObject reply = Net.call(url, kv);
        // Any nonzero status returns the server's message, so tests check refusals with contains
        // and successes with equals.
        return reply.getInteger("status") == 0 ? "ok " + reply.getJSONObject("data").getString("reference_price") : reply.getString("message");
    }

    @Test
    public void calculateRefusesIncompleteOrWrongSelections() {
        String c = WebUrl.METHOD_PUB_CALCULATE;
        // A server code with only two underscore-separated parts is refused as an incomplete
        // server.
        assertTrue(refusal(c, "server_code", "G1_A1", "type", "rank").contains("区服"));
        assertTrue(refusal(c, "server_code", "G1_A1_S1", "type", "others").contains("代练类型"));
        // For the first game, a rank order without team_type is refused.
        assertTrue(refusal(c, "server_code", "G1_A1_S1", "type", "rank", "dan_start", "gold_IV").contains("排位类型"));
        // The array ends with the key "dan_end", so each cat call supplies its value.
        String[] rank = {"server_code", "G1_A1_S1", "type", "rank", "team_type", "single", "dan_start", "gold_IV", "point", "0", "dan_end"};
        assertTrue(refusal(c, cat(rank, "")).contains("目标段位"));
        // A target equal to the start (gold_IV) and a lower one (silver_I) are both refused.
        assertTrue(refusal(c, cat(rank, "gold_IV")).contains("正确的段位"));
        assertTrue(refusal(c, cat(rank, "silver_I")).contains("正确的段位"));
        // From gold_IV at 0 points to gold_III costs 20.00.
        assertEquals("ok 20.00", refusal(c, cat(rank, "gold_III")));
        // Index 9 holds the value of "point". 101 exceeds the 0-100 range.
        rank[9] = "101";
        assertTrue(refusal(c, cat(rank, "gold_III")).contains("0-100"));
        // need_num 11 is refused.
        assertTrue(refusal(c, "server_code", "G1_A1_S1", "type", "position", "team_type", "single", "dan_start", "gold", "need_num", "11").contains("局数"));
        String[] up = {"server_code", "G1_A1_S1", "type", "upgrade", "team_type", "single", "dan_start", "iron_I", "lose_num", "0", "win_num"};
        // An upgrade from iron_I with 0 losses and 2 wins costs 10.00, while 3 wins is refused.
        assertEquals("ok 10.00", refusal(c, cat(up, "2")));
        assertTrue(refusal(c, cat(up, "3")).contains("胜负场次"));
        // The second game accepts a rank order without team_type and quotes 8.00 from bronze_III
        // to bronze_I.
        assertEquals("ok 8.00", refusal(c, "server_code", "G2_A1_S1", "type", "rank", "dan_start", "bronze_III", "dan_end", "bronze_I"));
    }

    private static String[] cat(String[] a, String last) {
        // The input array is left untouched, so callers can reuse it with different final values.
        String[] out = java.util.Arrays.copyOf(a, a.length + 1);
        out[a.length] = last;
        return out;
    }

    @Test
    public void createNeedsPayPasswordAndAvailableFunds() {
        // The array ends with the key "pay_pwd". Index 5 holds the order_price value.
        String[] order = {"order_title", "t", "server_code", "G1_A1_S1", "order_price", "30", "safe_money", "0", "speed_money", "0",
                "order_hours", "5", "game_account", "a", "game_pwd", "p", "game_actor", "r", "order_content", "c",
                "order_mobile", "13900000010", "publish_type", "public", "pay_pwd"};
        // Before fund runs, the user has no pay password, which is checked before the funds.
        assertTrue(refusal(WebUrl.METHOD_PUB_ORDER, cat(order, PAY)).contains("设置支付密码"));
        fund("30");
        assertTrue(refusal(WebUrl.METHOD_PUB_ORDER, cat(order, "x")).contains("支付密码错误"));
        // 30.01 is one cent over the 30 charged, so it is refused for lack of balance.
        order[5] = "30.01";
        assertTrue(refusal(WebUrl.METHOD_PUB_ORDER, cat(order, PAY)).contains("余额不足"));
        order[5] = "30";
        assertEquals(0, (int) Net.call(WebUrl.METHOD_PUB_ORDER, cat(order, PAY)).getInteger("status"));
        JSONObject info = Net.call(WebUrl.METHOD_GETINFO).getJSONObject("data");
        // The 30 order locks the whole balance, leaving 0.00 available, so an identical second
        // order is refused.
        assertEquals("0.00 30.00", info.getString("money_available") + " " + info.getString("money_lock"));
        assertTrue(refusal(WebUrl.METHOD_PUB_ORDER, cat(order, PAY)).contains("余额不足"));
    }
}
