/*
 * Each test starts the API server and drives real screens under Robolectric. Helpers keep the
 * steps short. open builds an activity from key-value string extras, started takes the next
 * started intent and checks its target class, and shown reports the first visible fragment.
 * publish logs in a fresh user, sets a pay password, charges 50 and publishes a 30 order through
 * direct calls, then returns its number so the detail screens have an order to show. tearDown
 * stops open screens after each test.
 */
package com.velsatia.elephant;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.ui.GuideActivity;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.WelcomeActivity;
import com.velsatia.elephant.utils.SharedPreferencesUtil;
import com.velsatia.elephant.ui.hall.OrderDetailHallActivity;
import com.velsatia.elephant.ui.hall.OrderDetailSdActivity;
import com.velsatia.elephant.ui.main.FragmentHall;
import com.velsatia.elephant.ui.main.FragmentMessage;
import com.velsatia.elephant.ui.main.FragmentPub;
import com.velsatia.elephant.ui.main.OrderActivity;
import com.velsatia.elephant.ui.my.GoldenActivity;
import com.velsatia.elephant.ui.pub.OrderDetailPubActivity;
import com.velsatia.elephant.ui.pub.PubLockActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide, main tabs, my orders, order details and gold player screens, each through the screen itself. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Net.server();
    }

    private <T extends Activity> T open(Class<T> c, String... extras) {
        Intent intent = new Intent(app, c);
        // Extras come as key-value pairs, so an odd count throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static Intent started(Activity a, Class<?> c) {
        // The intent is consumed; with none pending, reading its component throws.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static Class<?> shown(FragmentActivity a) {
        Net.settle();
        // Settling first lets tab switches take effect. The first fragment that is not hidden is
        // taken as the shown one, and null is returned if all are hidden.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (!f.isHidden()) return f.getClass();
        return null;
    }

    /** A new user with pay password and money publishes an order through the app's requests; returns its number. */
    private String publish(String mobile) {
        Net.login(mobile, "secret1");
        // The pay password here is the plain "p" with no pwd_type, matched by pay_pwd "p" in the
        // order below.
        Net.call(WebUrl.METHOD_SETPAYPW, "password", "p", "password_confirmation", "p");
        // The 50 charged covers the 30 order price.
        Net.charge(null, "50");
        return Net.call(WebUrl.METHOD_PUB_ORDER, "order_title", "上王者", "server_code", "G1_A1_S1", "order_price", "30",
                "safe_money", "0", "speed_money", "0", "order_hours", "24", "pay_pwd", "p", "game_account", "a", "game_pwd", "p",
                "game_actor", "a", "order_content", "快", "order_mobile", mobile).getJSONObject("data").getString("order_no");
    }

    @After
    public void tearDown() {
        Net.stopScreens();
    }

    @Test
    public void guideOpensMainWhoseTagPicksTheTab() {
        // With this flag false, the splash goes to MainActivity.
        SharedPreferencesUtil.setPrefBoolean(app, "isFirstInToApp_5.0.0", false);
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Net.until("splash", w::isFinishing);
        started(w, MainActivity.class);
        GuideActivity g = open(GuideActivity.class);
        Net.click(g.findViewById(R.id.btn_guide_start));
        started(g, MainActivity.class);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("tag", 3)).setup();
        // The "tag" extra picks the tab: 3 shows FragmentMessage. A new intent with 2 switches the
        // running activity to FragmentHall.
        assertEquals(FragmentMessage.class, shown(main.get()));
        main.newIntent(new Intent(app, MainActivity.class).putExtra("tag", 2));
        assertEquals(FragmentHall.class, shown(main.get()));
    }

    @Test
    public void myOrdersOpenOnPublishedOnesWhoseDetailLocks() {
        // Each test uses its own mobile number, so each publishes as a fresh user.
        String no = publish("13800000311");
        OrderActivity o = open(OrderActivity.class, "from_type", "pub");
        assertEquals(FragmentPub.class, shown(o));
        // Back finishes the order list.
        o.onBackPressed();
        assertTrue(o.isFinishing());
        OrderDetailPubActivity d = open(OrderDetailPubActivity.class, "order_no", no);
        // The title fills in once the detail reply arrives.
        Net.until("detail", () -> "上王者".equals(Net.text(d, R.id.tv_detail_title)));
        Net.click(d.findViewById(R.id.btn_detail_lock));
        Intent lock = started(d, PubLockActivity.class);
        assertEquals(no, lock.getStringExtra("order_no"));
        assertEquals("锁定订单", lock.getStringExtra("lock_type"));
    }

    @Test
    public void hallDetailTakesTheOrderWhichThenOpensAsTaken() {
        String no = publish("13800000321");
        // A second user takes the first user's order.
        Net.login("13800000322", "secret1");
        OrderDetailHallActivity d = open(OrderDetailHallActivity.class, "order_no", no, "is_rich", "0", "is_need_rich", "0");
        Net.until("detail", () -> "上王者".equals(Net.text(d, R.id.tv_detail_title)));
        Net.click(d.findViewById(R.id.btn_detail_take));
        // Taking the order finishes the hall detail and starts the taken-order detail, which is
        // built from that same intent.
        Net.until("taken", d::isFinishing);
        OrderDetailSdActivity sd = Robolectric.buildActivity(OrderDetailSdActivity.class, started(d, OrderDetailSdActivity.class)).setup().get();
        Net.until("taken detail", () -> Net.text(sd, R.id.tv_detail_status).endsWith("代练中"));
    }

    @Test
    public void goldenListsTheConditionsAndApplyingShowsTheUnmetOne() {
        Net.login("13800000331", "secret1");
        GoldenActivity g = open(GoldenActivity.class);
        // The three condition rows load asynchronously.
        Net.until("conditions", () -> ((LinearLayout) g.findViewById(R.id.ll_golden_conditions)).getChildCount() == 3);
        Net.click(g.findViewById(R.id.btn_golden_apply));
        // String.valueOf turns a missing toast into "null", so the wait keeps polling instead of
        // failing.
        Net.until("refused", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("未满足申请条件"));
    }
}
