/*
 * Drives the fund screens under Robolectric against the ApiServer from Net.server(), with user
 * 13900000014 logged in before each test. Helpers first set up state directly on the server:
 * real-name requests, paid charges, a pay password and bank accounts. Each test then opens an
 * activity, types and clicks, and checks views, toasts, shown dialogs and the next started
 * activity. After UI actions it reads user info and record lists back from the server to confirm
 * that balances, locked money and records changed. State passes between steps only through the
 * logged-in user, the server and the user info that user() stores.
 */
package com.velsatia.elephant;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.dialog.EditAccountDialog;
import com.velsatia.elephant.dialog.PopSelectAccount;
import com.velsatia.elephant.dialog.SetPayPasswordDialog;
import com.velsatia.elephant.dialog.SetRealNameDialog;
import com.velsatia.elephant.dialog.TimePickerLock;
import com.velsatia.elephant.dialog.ToastDialog;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.my.fundmanage.*;
import com.velsatia.elephant.ui.my.setUp.PasswordPayActivity;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;
import com.velsatia.elephant.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import elephant.server.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Funds: overview and its gates, real name, charge and billing, withdraw and its fee, bank accounts, records. */
@RunWith(RobolectricTestRunner.class)
public class FundTest {
    /**
     * ID number the server approves. The 18-digit one ending in 0 fails on its check digit, and
     * the 15-digit one stays at "wait".
     */
    private static final String ID_OK = "110105199003071239";
    private Application app;
    private ApiServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = Net.server();
        // Every test starts as this user. The permission test switches to 13900000015 partway
        // through.
        Net.login("13900000014", "pw1234");
    }

    /**
     * Requests user info through LxRequest with a Net.Recorder as the handler and takes the data
     * of the captured reply. It stores that data with LxStorageUtils, so screens opened afterwards
     * read the current balance and real-name status. Call it again after each server-side change a
     * screen must see.
     */
    private JSONObject user() {
        Net.Recorder h = new Net.Recorder();
        LxRequest.getUserInfoRequest(app, h, 1, false, true);
        JSONObject u = h.reply(2146).getJSONObject("data");
        LxStorageUtils.saveUserInfo(app, u);
        return u;
    }

    /**
     * Sends a real-name request straight to the server with a fixed name. The outcome depends only
     * on chid, for example ID_OK gives "passed".
     */
    private JSONObject realName(String chid) {
        return Net.call(WebUrl.METHOD_BANK_REALNAME, "chid", chid, "truename", "张三", "image", "aWQ=", "type", "normal");
    }

    /** A charge the billing stand-in answers paid, checked as ChargeActivity does. */
    private void paidCharge(String amount) {
        // The charge's param is fed to PayTask. setTestPaid(true) makes pay() return a paid
        // result, and a check status of 0 means the server credited the amount.
        String param = Net.call(WebUrl.METHOD_BANK_CHARGE, "amount", amount, "type", "alipay").getJSONObject("data").getString("param");
        PayTask.setTestPaid(true);
        assertEquals(0, (int) Net.call(WebUrl.METHOD_CHARGE_CHECK, "type", "alipay", "result", new PayTask(null).pay(param, true)).getInteger("status"));
    }

    /**
     * Creates the account and then returns the id of the first listed account. This holds because
     * every caller starts with no accounts.
     */
    private String bank(String account) {
        Net.call(WebUrl.METHOD_BANK_CREATE, "bank_account", account, "bank_type", "支付宝", "bank_truename", "张三", "note", "");
        return Net.call(WebUrl.METHOD_BANK_LIST).getJSONArray("data").getJSONObject(0).getString("id");
    }

    /**
     * Record lists come newest first: tests read index 0 as the latest operation.
     */
    private JSONArray records(String url) {
        return Net.call(url).getJSONObject("data").getJSONArray("lists");
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup() runs create, start and resume, so the returned activity has already fired its
        // startup requests.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private <T extends Activity> T open(Class<T> c) {
        return open(c, new Intent(app, c));
    }

    /**
     * Walks from the newest dialog back to the oldest and returns the latest one of type c that is
     * still showing. Dismissed dialogs are skipped, and null comes back if none match.
     */
    private static <T extends Dialog> T shown(Class<T> c) {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (c.isInstance(d) && d.isShowing()) return c.cast(d);
        }
        return null;
    }

    @Test
    public void overviewShowsMoneyFromAccountInfoAndOpensTheRecordLists() {
        // After a paid charge of 30, the total is 30.00 and nothing is locked.
        paidCharge("30");
        user();
        FundManageActivity a = open(FundManageActivity.class);
        Net.until("balance", () -> "30.00".equals(Net.text(a, R.id.tv_money_total)));
        assertEquals("0.00", Net.text(a, R.id.tv_money_lock));
        // The entries and screens are paired by index. The freeze entry (i == 3) passes money_lock
        // "0.00", and the others pass money_total "30.00".
        int[] entries = {R.id.ll_finance, R.id.ll_charge, R.id.ll_withdraw, R.id.ll_freeze};
        Class<?>[] screens = {FinanceListActivity.class, ChargeListActivity.class, WithdrawListActivity.class, LockListActivity.class};
        for (int i = 0; i < 4; i++) {
            Net.click(a.findViewById(entries[i]));
            // peek leaves the start queued, so Net.next() still sees the same activity.
            Intent next = shadowOf(a).peekNextStartedActivity();
            assertEquals(i == 3 ? "0.00" : "30.00", next.getStringExtra(i == 3 ? "money_lock" : "money_total"));
            assertEquals(screens[i].getName(), Net.next());
        }
        Net.click(a.findViewById(R.id.ll_top_charge));
        assertEquals(ChargeActivity.class.getName(), Net.next());
    }

    @Test
    public void withdrawAndAccountsAreGatedByRealNameAndCashPermission() {
        // Both entries pass the same gates in order. With no real name, a dialog leads to
        // RealNameActivity. Under review, a toast dialog appears and nothing starts. With the cash
        // permission off, a toast appears. With it on, the screen opens.
        int[] gated = {R.id.ll_top_cash, R.id.ll_account};
        FundManageActivity a = open(FundManageActivity.class);
        // Lets the screen's startup requests finish, so the first click meets the no-real-name
        // state.
        Net.settle();
        for (int id : gated) {
            Net.click(a.findViewById(id));
            SetRealNameDialog d = shown(SetRealNameDialog.class);
            Net.click(d.findViewById(R.id.btn_dialog_confirm));
            assertEquals(RealNameActivity.class.getName(), Net.next());
        }
        // A 15-digit ID leaves the status at "wait", the under-review branch.
        realName("110105900307123");
        assertEquals("wait", user().getString("truename_status"));
        for (int id : gated) {
            Net.click(a.findViewById(id));
            assertTrue(Net.text(shown(ToastDialog.class), R.id.tv_dialog_content).contains("审核"));
            shown(ToastDialog.class).dismiss();
            assertNull(Net.next());
        }
        // A second user is needed because the first user's real name is now stuck at "wait".
        Net.login("13900000015", "pw1234");
        realName(ID_OK);
        server.setPermission("13900000015", "cash", false);
        FundManageActivity b = open(FundManageActivity.class);
        // Waits for the new screen's own user-info fetch to store "passed" before tapping.
        Net.until("user info", () -> "passed".equals(LxStorageUtils.getUserInfo(app, "truename_status")));
        for (int id : gated) {
            Net.click(b.findViewById(id));
            assertEquals("暂无权限，请联系客服", ShadowToast.getTextOfLatestToast());
            assertNull(Net.next());
        }
        server.setPermission("13900000015", "cash", true);
        // Refreshes the stored user info after restoring the permission, before tapping again.
        user();
        Net.click(b.findViewById(R.id.ll_top_cash));
        assertEquals(WithdrawActivity.class.getName(), Net.next());
        Net.click(b.findViewById(R.id.ll_account));
        assertEquals(AccountManageActivity.class.getName(), Net.next());
    }

    private void submitRealName(String chid) {
        RealNameActivity a = open(RealNameActivity.class);
        View sure = a.findViewById(R.id.btn_sure_realNmae);
        // Each press of confirm reports the first missing field. At i=0 nothing is typed, so the
        // ID is asked for. At i=1 the ID is set, so the name is asked for. At i=2 the name is set,
        // so the photo is asked for.
        String[] asks = {"请输入身份证号", "请输入真实姓名", "请选择身份证正面照"};
        for (int i = 0; i < 3; i++) {
            if (i == 1) Net.type(a, R.id.ed_IDCard, chid);
            if (i == 2) Net.type(a, R.id.ed_realName, "张三");
            Net.click(sure);
            assertEquals(asks[i], ShadowToast.getTextOfLatestToast());
        }
        // With the camera permission granted, tapping the add button starts the photo picker for a
        // result instead of requesting the permission.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        Net.click(a.findViewById(R.id.im_add));
        try {
            File photo = File.createTempFile("idcard", ".jpg");
            // A small temp file is returned as the picker's SELECTED_PHOTOS result.
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            ArrayList<String> paths = new ArrayList<>();
            paths.add(photo.getPath());
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The change label only shows once a photo is accepted.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_im_change).getVisibility());
        Net.click(sure);
        Net.until("finished", a::isFinishing);
    }

    @Test
    public void realNameNeedsIdNameAndPhotoAndTheServerDecidesByTheIdNumber() {
        // A wrong check digit is rejected. The toast and the stored truename_note carry the
        // server's reason.
        submitRealName("110105199003071230");
        assertEquals("实名认证未通过：身份证号码校验位不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("failed", LxStorageUtils.getUserInfo(app, "truename_status"));
        assertEquals("身份证号码校验位不正确", LxStorageUtils.getUserInfo(app, "truename_note"));
        submitRealName(ID_OK);
        assertEquals("passed", LxStorageUtils.getUserInfo(app, "truename_status"));
        assertEquals("张三", LxStorageUtils.getUserInfo(app, "truename"));
    }

    @Test
    public void chargeKeepsTwoDecimalsAndCreditsOnlyWhenTheBillingAnswersPaid() {
        ChargeActivity a = open(ChargeActivity.class);
        String intro = Net.call(WebUrl.METHOD_SYSTEM_INFO).getJSONObject("data").getString("charge_introduction");
        // Waits until the introduction from system info is shown, which also means the payment
        // options have loaded.
        Net.until("system info", () -> intro.equals(Net.text(a, R.id.tv_charge_introduction)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.pay_check_wx).getVisibility());
        // Input keeps two decimals: 12.345 is cut to 12.34, not rounded.
        Net.type(a, R.id.ed_charge_num, "12.345");
        assertEquals("12.34", Net.text(a, R.id.ed_charge_num));
        // pay() is not yet set to paid, so this attempt fails and the balance stays 0.00.
        Net.click(a.findViewById(R.id.btn_sure_charge));
        Net.toast("支付失败");
        assertEquals("0.00", user().getString("money_available"));
        PayTask.setTestPaid(true);
        Net.click(a.findViewById(R.id.btn_sure_charge));
        Net.toast("充值成功");
        assertTrue(a.isFinishing());
        assertEquals("12.34", user().getString("money_available"));
        JSONArray charges = records(WebUrl.METHOD_CHARGE);
        // Both attempts left records: the newer one is paid and the failed one stays "wait".
        assertEquals("paid wait", charges.getJSONObject(0).getString("status") + " " + charges.getJSONObject(1).getString("status"));
        assertEquals("+12.34", records(WebUrl.METHOD_FINANCE).getJSONObject(0).getString("money"));
    }

    @Test
    public void chargeCheckCreditsOnlyAPaidAnswerAndOnlyOnce() {
        JSONObject charge = Net.call(WebUrl.METHOD_BANK_CHARGE, "amount", "5", "type", "alipay").getJSONObject("data");
        String param = charge.getString("param");
        // The check arguments as varargs. check[3] first holds an unpaid pay() result.
        String[] check = {"type", "alipay", "result", new PayTask(null).pay(param, true)};
        // Three results must be refused without credit: the unpaid pay() answer, the bare order
        // number and an empty value.
        for (String unpaid : new String[]{check[3], charge.getString("order_no"), ""}) {
            assertNotEquals(0, (int) Net.call(WebUrl.METHOD_CHARGE_CHECK, "type", "alipay", "result", unpaid).getInteger("status"));
        }
        assertEquals("0.00", user().getString("money_available"));
        PayTask.setTestPaid(true);
        check[3] = new PayTask(null).pay(param, true);
        // The same paid result credits once. Sending it a second time is refused, so the balance
        // ends at 5.00, not 10.00.
        assertEquals(0, (int) Net.call(WebUrl.METHOD_CHARGE_CHECK, check).getInteger("status"));
        assertNotEquals(0, (int) Net.call(WebUrl.METHOD_CHARGE_CHECK, check).getInteger("status"));
        assertFalse(new PayTask(null).pay(param, true).contains("9000"));
        assertEquals("5.00", user().getString("money_available"));
        // 0.99 is refused as a charge amount, while 5 was accepted above.
        assertNotEquals(0, (int) Net.call(WebUrl.METHOD_BANK_CHARGE, "amount", "0.99", "type", "alipay").getInteger("status"));
    }

    @Test
    public void wechatIsOfferedButStaysUnpaidAndItsEntryRoutesPayResults() {
        ChargeActivity a = open(ChargeActivity.class);
        Net.until("wx shown", () -> a.findViewById(R.id.pay_check_wx).getVisibility() == View.VISIBLE);
        // Picks the WeChat option before charging 8.
        Net.click(a.findViewById(R.id.pay_check_wx));
        Net.type(a, R.id.ed_charge_num, "8");
        Net.click(a.findViewById(R.id.btn_sure_charge));
        Net.settle();
        JSONObject charge = records(WebUrl.METHOD_CHARGE).getJSONObject(0);
        // The order is recorded as wx_app and stays "wait" with no credit, and the charge screen
        // stays open.
        assertEquals("wx_app wait", charge.getString("type") + " " + charge.getString("status"));
        assertEquals("0.00", user().getString("money_available"));
        assertFalse(a.isFinishing());
        // Toasts are indexed by -errCode. Code 0 shows no toast and restarts ChargeActivity with
        // type "check", -1 shows "充值失败" and -2 shows "取消充值".
        String[] toasts = {null, "充值失败", "取消充值"};
        // Runs codes 0, -1 and -2, each on a new entry activity that must finish after onResp.
        for (int code = 0; code >= -2; code--) {
            WXPayEntryActivity w = open(WXPayEntryActivity.class);
            PayResp resp = new PayResp();
            resp.errCode = code;
            w.onResp(resp);
            assertTrue(w.isFinishing());
            if (code == 0) {
                Intent next = shadowOf(w).getNextStartedActivity();
                assertEquals("check", next.getStringExtra("type"));
                assertEquals(ChargeActivity.class.getName(), next.getComponent().getClassName());
            } else {
                assertEquals(toasts[-code], ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private void payReady(String money) {
        paidCharge(money);
        // The pay password 123456 is stored in the app's encrypted form as pwd_type sha1. Later
        // withdrawals must send the same encoding.
        String pw = LxUtils.getPayPwEncrypt(app, "123456");
        Net.call(WebUrl.METHOD_SETPAYPW, "password", pw, "password_confirmation", pw, "pwd_type", "sha1");
        user();
    }

    @Test
    public void withdrawPicksAnAccountChecksTheFormAndFreezesTheAmount() {
        realName(ID_OK);
        bank("13900000014");
        payReady("100");
        WithdrawActivity a = open(WithdrawActivity.class);
        // Shows the 100 from payReady as withdrawable.
        assertEquals("100.00", Net.text(a, R.id.tv_cash_can_num));
        View sure = a.findViewById(R.id.btn_sure_withdrow);
        Net.click(sure);
        assertEquals("请选择提现账户", ShadowToast.getTextOfLatestToast());
        Net.click(a.findViewById(R.id.ll_withdrow_account));
        ListView lv = shown(PopSelectAccount.class).findViewById(R.id.lv_select_account);
        Net.until("accounts", () -> lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        // The chosen account is shown masked, keeping the first four and last three characters.
        assertEquals("1390****014", Net.text(a, R.id.tv_withdrow_account));
        // Each row is amount, pay password and expected toast, checked in order. 1.5 is below the
        // 2 minimum. The second row has no password and the third a wrong one. 100.01 exceeds
        // 100.00. Only the last row succeeds, and it finishes the screen, so it must stay last.
        String[][] tries = {{"1.5", "", "最低提现金额不能低于2元"}, {"30", "", "请输入支付密码"},
                {"30", "654321", "支付密码错误"}, {"100.01", "123456", "可提现余额不足"}, {"30", "123456", "提现申请已提交，等待审核"}};
        for (String[] t : tries) {
            Net.type(a, R.id.ed_withdrow_num, t[0]);
            Net.type(a, R.id.ed_password_pay, t[1]);
            Net.click(sure);
            Net.toast(t[2]);
        }
        assertTrue(a.isFinishing());
        JSONObject u = user();
        // The 30 moves from available to locked: 100 - 30 = 70.00 available and 30.00 locked.
        assertEquals("70.00 30.00", u.getString("money_available") + " " + u.getString("money_lock"));
        JSONObject cash = records(WebUrl.METHOD_CASE).getJSONObject(0);
        // 1% of 30 is 0.30, raised to the 1.00 minimum, so 30 - 1 = 29.00 is paid out.
        assertEquals("30.00 1.00 29.00 wait", cash.getString("amount") + " " + cash.getString("fee") + " "
                + cash.getString("real_amount") + " " + cash.getString("status"));
    }

    @Test
    public void feeIsOnePercentBetweenOneAndFiftyOnScreenAndOnTheServerAndAPayPasswordIsNeeded() {
        realName(ID_OK);
        String bank = bank("13900000014");
        user();
        WithdrawActivity a = open(WithdrawActivity.class);
        // Each case is amount, fee on screen and real amount on screen. 1.99 is below the minimum
        // and shows zero. For 2, 1% is 0.02, raised to 1.0, leaving 1.0. For 150 the fee is 1.5,
        // leaving 148.5. For 10000, 1% is 100, capped at 50, leaving 9950.
        String[][] cases = {{"1.99", "0.00 元", "0.00 元"}, {"2", "1.0 元", "1.0 元"}, {"150", "1.5 元", "148.5 元"},
                {"10000", "50.0 元", "9950.0 元"}};
        for (String[] c : cases) {
            Net.type(a, R.id.ed_withdrow_num, c[0]);
            assertEquals(c[0], c[1] + " " + c[2], Net.text(a, R.id.tv_fee_server) + " " + Net.text(a, R.id.tv_money_real));
        }
        Net.click(a.findViewById(R.id.ll_withdrow_account));
        ListView lv = shown(PopSelectAccount.class).findViewById(R.id.lv_select_account);
        Net.until("accounts", () -> lv.getAdapter().getCount() == 1);
        lv.performItemClick(null, 0, 0);
        Net.type(a, R.id.ed_password_pay, "123456");
        Net.click(a.findViewById(R.id.btn_sure_withdrow));
        // Without a pay password, confirming leads to the set-pay-password screen, and no
        // withdrawal is recorded.
        Net.click(shown(SetPayPasswordDialog.class).findViewById(R.id.btn_dialog_confirm));
        assertEquals(PasswordPayActivity.class.getName(), Net.next());
        assertTrue(records(WebUrl.METHOD_CASE).isEmpty());

        // 10152 = 2 + 150 + 10000, the three amounts the server accepts, since 1.99 is refused.
        // This leaves 0.00 after the loop.
        payReady("10152");
        String pw = LxUtils.getPayPwEncrypt(app, "123456");
        for (String[] c : cases) {
            Net.call(WebUrl.METHOD_BANK_WITHDROW, "bank_id", bank, "amount", c[0], "pay_pwd", pw, "pwd_type", "sha1");
        }
        JSONArray cash = records(WebUrl.METHOD_CASE);
        assertEquals(3, cash.size());
        // Newest first: the 50.00 fee belongs to 10000, 1.50 to 150 and 1.00 to 2.
        assertEquals("50.00 1.50 1.00", cash.getJSONObject(0).getString("fee") + " " + cash.getJSONObject(1).getString("fee")
                + " " + cash.getJSONObject(2).getString("fee"));
        assertEquals("0.00", user().getString("money_available"));
        // With nothing left, even a valid 2 is refused for balance.
        assertEquals("可提现余额不足", Net.call(WebUrl.METHOD_BANK_WITHDROW, "bank_id", bank, "amount", "2", "pay_pwd", pw).getString("message"));
    }

    @Test
    public void bankAccountsAreAddedInTheRealNameListedEditedAndDeleted() {
        realName(ID_OK);
        user();
        // The controller is kept so the screen can be cycled later, making it show the newly added
        // account.
        ActivityController<AccountManageActivity> c = Robolectric.buildActivity(AccountManageActivity.class).setup();
        AccountManageActivity a = c.get();
        Net.click(a.findViewById(R.id.ll_add_account));
        assertEquals(AddAccountActivity.class.getName(), Net.next());
        AddAccountActivity add = open(AddAccountActivity.class);
        // The add and edit screens name the stored real name in their prompt.
        assertEquals("请添加张三的支付宝账号", Net.text(add, R.id.tv_realName));
        Net.type(add, R.id.ed_account, "zs@mail.cn");
        // The confirmation differs by one character, so saving is refused.
        Net.type(add, R.id.ed_account_again, "zs@mail.c");
        Net.click(add.findViewById(R.id.btn_sure_account));
        assertEquals("支付宝账户输入不一致，请检查后重新输入", ShadowToast.getTextOfLatestToast());
        Net.type(add, R.id.ed_account_again, "zs@mail.cn");
        Net.click(add.findViewById(R.id.btn_sure_account));
        Net.toast("添加成功");
        assertTrue(add.isFinishing());
        // Brings the manage screen back to the foreground after the add screen finished. The list
        // is then expected to show one account.
        c.pause().stop().restart().resume();
        ListView lv = a.findViewById(R.id.lv_account_manager);
        Net.until("listed", () -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        // A long press on the row opens EditAccountDialog with edit and delete choices.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        Net.click(shown(EditAccountDialog.class).findViewById(R.id.tv_edit_account));
        // Opens the edit screen with the intent the manage screen started, so it is filled with
        // the chosen account.
        EditAccountActivity edit = open(EditAccountActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("请编辑张三的支付宝账号", Net.text(edit, R.id.tv_realName));
        assertEquals("zs@mail.cn", Net.text(edit, R.id.ed_account));
        Net.type(edit, R.id.ed_account, "13900000014");
        Net.click(edit.findViewById(R.id.btn_sure_account));
        Net.toast("修改成功");
        assertTrue(edit.isFinishing());
        assertEquals("13900000014", Net.call(WebUrl.METHOD_BANK_LIST).getJSONArray("data").getJSONObject(0).getString("bank_account"));
        // A second long press deletes the account, and the list reloads to empty.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        Net.click(shown(EditAccountDialog.class).findViewById(R.id.tv_delete_account));
        Net.toast("删除成功");
        Net.until("reloaded", () -> lv.getAdapter().getCount() == 0);
    }

    private static int rows(Activity a, int id) {
        ListView lv = Net.list(a, id);
        // Header views are counted by the list, so they are subtracted.
        return lv.getCount() - lv.getHeaderViewsCount();
    }

    /** The title bar's filter: a date range and, in TimePickerLock, the status at that index. */
    private static void filter(Activity a, String start, int status) {
        // The filter button is the action bar's last child. Its dialog is the latest one shown.
        ViewGroup bar = a.findViewById(R.id.actionbar);
        Net.click(bar.getChildAt(bar.getChildCount() - 1));
        Dialog d = shown(Dialog.class);
        ((TextView) d.findViewById(R.id.tv_start_time)).setText(start);
        // Only a TimePickerLock dialog has a status choice. There, the radio button with id status
        // + 1 is checked, and other dialogs filter by date alone.
        if (d instanceof TimePickerLock) ((RadioGroup) d.findViewById(R.id.rg_time_status)).check(status + 1);
        Net.click(d.findViewById(R.id.btn_dialog_confirm));
    }

    @Test
    public void recordListsComeFromOperationsAndFilterByDateAndStatusAndPage() {
        realName(ID_OK);
        String bank = bank("13900000014");
        payReady("50");
        // Withdrawing 10 adds a withdraw record, a lock record and a finance record. The 20
        // charges of 1 stay unpaid.
        Net.call(WebUrl.METHOD_BANK_WITHDROW, "bank_id", bank, "amount", "10", "pay_pwd", LxUtils.getPayPwEncrypt(app, "123456"));
        for (int i = 0; i < 20; i++) Net.call(WebUrl.METHOD_BANK_CHARGE, "amount", "1", "type", "alipay");
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        String tomorrow = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(System.currentTimeMillis() + android.text.format.DateUtils.DAY_IN_MILLIS));

        // The screen shows money_total split into its integer part and its decimals.
        ChargeListActivity charges = open(ChargeListActivity.class, new Intent(app, ChargeListActivity.class).putExtra("money_total", "40.00"));
        assertEquals("40." + "00", Net.text(charges, R.id.tv_money_total) + Net.text(charges, R.id.tv_money_total_1));
        // 21 charges exist (1 paid and 20 unpaid), and the first page holds 20.
        Net.until("page 1", () -> rows(charges, R.id.plv_lock) == 20);
        // Loading more brings the total to 21, and a further load adds nothing.
        for (int i = 0; i < 2; i++) {
            ((PullToRefreshListView) charges.findViewById(R.id.plv_lock)).startRefresh(false);
            Net.settle();
            assertEquals(21, rows(charges, R.id.plv_lock));
        }
        // Today with status index 2 keeps only the paid charge. Starting tomorrow keeps none.
        filter(charges, today, 2);
        Net.until("paid only", () -> rows(charges, R.id.plv_lock) == 1);
        filter(charges, tomorrow, 0);
        Net.until("none tomorrow", () -> rows(charges, R.id.plv_lock) == 0);
        Net.pullExpired(charges.findViewById(R.id.plv_lock));

        Class<?>[] lists = {FinanceListActivity.class, WithdrawListActivity.class, LockListActivity.class};
        int[] ids = {R.id.plv_finance, R.id.plv_withdraw, R.id.plv_lock};
        // Expected rows per list: finance 2 (the paid charge and the withdrawal), and one withdraw
        // and one lock record.
        int[] all = {2, 1, 1};
        for (int i = 0; i < 3; i++) {
            Activity a = open((Class<? extends Activity>) lists[i]);
            int id = ids[i], n = all[i];
            Net.until("rows", () -> rows(a, id) == n);
            filter(a, today, 2);
            // Under the same filter, finance keeps all its rows, while the withdraw and lock lists
            // drop to 0.
            Net.until("filtered", () -> rows(a, id) == (id == R.id.plv_finance ? n : 0));
            Net.pullExpired(a.findViewById(id));
        }
    }
}
