/*
 * Drives the app's push handling under Robolectric. Each test broadcasts a push service action
 * with string extras to the app's own package and lets the main looper settle. It then opens
 * MainActivity on tab 3 and reads the ListView of one message sub-page inside FragmentMessage.
 * setUp resets the in-process API server, so each mobile registered below is new to it. Order
 * matters within a test: the user saved when a notice arrives decides whose list shows it, and the
 * login state when a notice is opened decides which screen follows.
 */
package com.velsatia.elephant;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.dialog.LogoutActivity;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.main.FragmentMessage;
import com.velsatia.elephant.ui.main.FragmentMessageActivity;
import com.velsatia.elephant.ui.main.FragmentMessageOrder;
import com.velsatia.elephant.ui.main.FragmentMessageSystem;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.widget.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push notices reaching AliPushReceiver as the push service sends them, and the message tab reading them. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Set per test in setUp. It names the package the broadcasts go to and serves as the context
     * for storage and started-activity checks.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Empties users, orders and money, so Net.register can create each mobile afresh.
        Net.server();
    }

    @After
    public void tearDown() {
        // Clears the screens each test leaves registered, so none of them runs work into the next
        // test.
        Net.stopScreens();
    }

    /**
     * Extras come as key, value pairs, so an even count is required: {EXTRA_TITLE, "t",
     * EXTRA_EXTRA_MAP, "{...}"} gives two string extras. settle then idles the main looper so the
     * receiver and any work it posts finish before the test reads results.
     */
    private void push(String action, String... extras) {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(intent);
        Net.settle();
    }

    private void notice(String title, String extraMap) {
        push(MessageReceiver.ACTION_NOTIFICATION, MessageReceiver.EXTRA_TITLE, title, MessageReceiver.EXTRA_EXTRA_MAP, extraMap);
    }

    /**
     * Walks MainActivity's fragments to FragmentMessage, then its child fragments to the first of
     * the given type, and returns that page's lv_message list. The page must already have a view,
     * so MainActivity must be built first. Fails with the type's simple name when no such child
     * exists.
     */
    private <T extends Fragment> ListView page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMessage) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c)) {
                        return (ListView) c.getView().findViewById(R.id.lv_message);
                    }
                }
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Adapter items are maps, and this reads the "title" key of item i.
     */
    private String title(ListView lv, int i) {
        return ((Map) lv.getAdapter().getItem(i)).get("title").toString();
    }

    @Test
    public void orderNoticesListedForTheirUserNewestFirst() {
        JSONObject a = Net.register("13800000011", "secret1");
        JSONObject b = Net.register("13800000012", "secret1");
        // Notices received while a is saved are kept for a.
        LxStorageUtils.saveUserInfo(app, a);
        notice("订单一", "{\"type\":\"order\",\"time\":\"2024-01-01 10:00:00\",\"content\":\"已接手\",\"order_no\":\"A1\",\"head_pic\":\"\"}");
        notice("订单二", "{\"type\":\"order\",\"time\":\"2024-01-01 11:00:00\",\"content\":\"已完成\",\"order_no\":\"A2\",\"head_pic\":\"\"}");
        LxStorageUtils.saveUserInfo(app, b);
        // This notice lacks time and head_pic yet is still listed.
        notice("别人的", "{\"type\":\"order\",\"content\":\"x\",\"order_no\":\"B1\"}");
        // While b is saved, only b's one notice shows, not a's two.
        ListView lv = page(Net.main(3), FragmentMessageOrder.class);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("别人的", title(lv, 0));

        // Back as a, both notices show newest first: 11:00 at position 0, so position 1 is the A1
        // order.
        LxStorageUtils.saveUserInfo(app, a);
        MainActivity main = Net.main(3);
        lv = page(main, FragmentMessageOrder.class);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("订单二", title(lv, 0));
        assertEquals("A1", ((Map) lv.getAdapter().getItem(1)).get("order_no"));

        // After the login is cleared, leaving the tab and coming back shows the login prompt
        // instead of the list. lv's grandparent is the page root that holds both views.
        LxStorageUtils.cleanMySave(app);
        Net.click(main.findViewById(R.id.tv_tab_my));
        Net.click(main.findViewById(R.id.tv_tab_message));
        View root = (View) lv.getParent().getParent();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_message_login).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.fl_message_list).getVisibility());
    }

    @Test
    public void systemNoticesListedAndAClickableOneOpensItsPage() {
        Net.login("13800000013", "secret1");
        // is_can_click is sent as the string "true" or "false".
        notice("n", "{\"type\":\"system\",\"title\":\"维护公告\",\"content\":\"今晚维护\",\"id\":\"7\",\"time\":\"2024-01-01\",\"is_can_click\":\"true\"}");
        notice("n", "{\"type\":\"system\",\"title\":\"提示\",\"content\":\"不可点\",\"id\":\"8\",\"time\":\"2024-01-02\",\"is_can_click\":\"false\"}");
        MainActivity main = Net.main(3);
        ListView lv = page(main, FragmentMessageSystem.class);
        assertEquals(2, lv.getAdapter().getCount());
        // Listed newest first, so id 8 (2024-01-02) comes before id 7.
        assertEquals("提示", title(lv, 0));
        shadowOf(main).clearNextStartedActivities();
        // Position 0 is not clickable, so nothing starts. Position 1 opens WebViewActivity with
        // that notice's title and its id as help_id.
        lv.performItemClick(null, 0, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        lv.performItemClick(null, 1, 1);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("维护公告", web.getStringExtra("title"));
        assertEquals("7", web.getStringExtra("help_id"));
    }

    @Test
    public void activityPageListsActivityLists() {
        Net.login("13800000014", "secret1");
        // Reads the first page of activity lists straight from the server with the same page and
        // is_apply values, to compare with what the page shows.
        int n = Net.call(WebUrl.METHOD_ACTIVITY_LISTS, "page", "1", "is_apply", "0").getJSONObject("data").getJSONArray("lists").size();
        ListView lv = page(Net.main(3), FragmentMessageActivity.class);
        assertTrue(n > 0);
        assertEquals(n, lv.getAdapter().getCount());
    }

    /**
     * Clears earlier started activities first, so the result is what this opened notice started,
     * or null when it started nothing.
     */
    private Intent open(String extraMap) {
        shadowOf(app).clearNextStartedActivities();
        push(MessageReceiver.ACTION_NOTIFICATION_OPENED, MessageReceiver.EXTRA_EXTRA_MAP, extraMap);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openingANoticeOpensTheMessageTabOrLoginFirst() {
        Net.login("13800000015", "secret1");
        // Order and system notices both lead to MainActivity on tab 3.
        for (String type : new String[]{"order", "system"}) {
            Intent intent = open("{\"type\":\"" + type + "\"}");
            assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(3, intent.getIntExtra("tag", 0));
        }
        // An activity notice opens the H5_HELP page titled 活动通知. An announce notice is titled
        // 系统通知.
        Intent web = open("{\"type\":\"activity\",\"id\":\"3\"}");
        assertEquals(WebUrl.H5_HELP, web.getStringExtra("url"));
        assertEquals("活动通知", web.getStringExtra("title"));
        assertEquals("系统通知", open("{\"type\":\"announce\"}").getStringExtra("title"));

        // Must succeed while still logged in, before the login is cleared below.
        assertEquals(0, (int) Net.call(WebUrl.METHOD_REGISTER_INFO, "nickname", "小象").getInteger("status"));
        LxStorageUtils.cleanMySave(app);
        Intent intent = open("{\"type\":\"order\"}");
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(549, intent.getIntExtra("login_type", 0));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Net.type(login, R.id.ed_userName, "13800000015");
        Net.type(login, R.id.ed_password, "secret1");
        Net.click(login.findViewById(R.id.btn_login));
        // Logging in from the LoginActivity the notice started sets MAIN_MSG_ISGOTO. The next
        // MainActivity resets it and shows FragmentMessage.
        Net.until("login", () -> login.isFinishing());
        assertTrue(Constants.MAIN_MSG_ISGOTO);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(Constants.MAIN_MSG_ISGOTO);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentMessage) {
                assertFalse(f.isHidden());
            }
        }
    }

    @Test
    public void remoteLoginClearsLoginAndShowsLoggedInElsewhere() {
        Net.login("13800000016", "secret1");
        shadowOf(app).clearNextStartedActivities();
        // A JSON content with action remote_login clears the login and starts an activity with
        // type logout_other. A LoginActivity built from that intent then starts LogoutActivity.
        push(MessageReceiver.ACTION_MESSAGE, MessageReceiver.EXTRA_CONTENT, "{\"action\":\"remote_login\"}");
        assertFalse(LxUtils.isLogin(app));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("logout_other", intent.getStringExtra("type"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LogoutActivity.class.getName(), next.getComponent().getClassName());
        // Each of the three buttons finishes the dialog. A new dialog is built per button because
        // the previous one is already finishing.
        for (int id : new int[]{R.id.close, R.id.btn_sure, R.id.tv_dialog_kf}) {
            LogoutActivity dialog = Robolectric.buildActivity(LogoutActivity.class, next).setup().get();
            Net.click(dialog.findViewById(id));
            assertTrue(dialog.isFinishing());
        }
    }

    @Test
    public void otherContentChangesNothing() {
        Net.login("13800000017", "secret1");
        // Bare text "remote_login" is not JSON, and "other" is not a handled action, so neither
        // clears the login.
        push(MessageReceiver.ACTION_MESSAGE, MessageReceiver.EXTRA_CONTENT, "remote_login");
        push(MessageReceiver.ACTION_MESSAGE, MessageReceiver.EXTRA_CONTENT, "{\"action\":\"other\"}");
        assertTrue(LxUtils.isLogin(app));
        // A notice of unknown type and one whose extra map is not JSON add nothing to either list.
        // Opening an unknown type starts no activity.
        notice("n", "{\"type\":\"other\",\"title\":\"t\",\"order_no\":\"C1\"}");
        notice("n", "not json");
        assertNull(open("{\"type\":\"other\"}"));
        MainActivity main = Net.main(3);
        assertEquals(0, page(main, FragmentMessageOrder.class).getAdapter().getCount());
        assertEquals(0, page(main, FragmentMessageSystem.class).getAdapter().getCount());
    }
}
