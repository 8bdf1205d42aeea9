package com.velsatia.elephant;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elephant.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: the replacement API server and posts to it, registering and logging in, opening screens and reading their
 * views, waiting for replies and toasts on the paused main looper, recording handlers.
 */
public final class Net {

    private Net() {
    }

    /** The in-process API server of the elephant.api setting, emptied of users, orders and money. */
    public static ApiServer server() {
        ApiServer server = ApiServer.startFromSetting();
        server.reset();
        return server;
    }

    /** Posts as the app does (with the saved token, if any) and returns the reply, whatever its status. */
    public static JSONObject call(String url, String... kv) {
        return callAs(null, url, kv);
    }

    /** Posts with this token (null: the saved one, if any) and returns the reply, whatever its status. */
    public static JSONObject callAs(String token, String url, String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put(kv[i], kv[i + 1]);
        if (token != null) map.put("token", token);
        Recorder h = new Recorder();
        LxRequest.getInstance().request(RuntimeEnvironment.getApplication(), url, map, h, 1, false, "", false);
        return h.reply(2146);
    }

    /** Asserts the reply's status is 0, with its message as the failure text, and returns the reply. */
    public static JSONObject ok(JSONObject reply) {
        assertEquals(reply.getString("message"), 0, (int) reply.getInteger("status"));
        return reply;
    }

    /** Registers through LxRequest as LoginActivity does (code, then register) and returns the reply's user. */
    public static JSONObject register(String mobile, String password) {
        return register(mobile, password, "");
    }

    /** Registers with another user's invite code (empty: none) and returns the reply's user. */
    public static JSONObject register(String mobile, String password, String invite) {
        Application app = RuntimeEnvironment.getApplication();
        Recorder h = new Recorder();
        LxRequest.getInstance().getCodeRequest(app, mobile, "", "register", h, 5);
        assertEquals(0, (int) h.reply(2150).getInteger("status"));
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", password);
        map.put("password_confirmation", password);
        map.put("captcha", ApiServer.startFromSetting().lastCode(mobile));
        map.put("platform", "android");
        map.put("device_id", LxUtils.getAndroidId(app));
        map.put("invite", invite);
        LxRequest.getInstance().request(app, WebUrl.METHOD_REGISTER, map, h, 6, false, "", false);
        return ok(h.reply(2151)).getJSONObject("data");
    }

    /** Registers this mobile and saves the new user as the app's login; returns the user. */
    public static JSONObject login(String mobile, String password) {
        JSONObject user = register(mobile, password);
        LxStorageUtils.saveUserInfo(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** Charges this amount by Alipay (token null: the saved login's) and checks it with PayTask's paid answer, as ChargeActivity does. */
    public static void charge(String token, String amount) {
        ok(callAs(token, WebUrl.METHOD_BANK_CHARGE, "amount", amount, "type", "alipay"));
        PayTask.setTestPaid(true);
        ok(callAs(token, WebUrl.METHOD_CHARGE_CHECK, "type", "alipay", "result", new PayTask(null).pay("", true)));
    }

    /** Saves the user of this token, as account info gives it (status 0), as the app's login. */
    public static void loginAs(String token) {
        LxStorageUtils.saveUserInfo(RuntimeEnvironment.getApplication(), ok(callAs(token, WebUrl.METHOD_GETINFO)).getJSONObject("data"));
    }

    /** The class name of the next started activity, null when none. */
    public static String next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Asserts the next started activity is of this class and builds it. */
    public static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens MainActivity on the tab of this "tag" (1 home, 2 hall, 3 messages, 4 my) and lets it settle. */
    public static MainActivity main(int tag) {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("tag", tag)).setup().get();
        settle();
        return main;
    }

    /** The text of this TextView, of a screen, a view or a dialog. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Types into this EditText, of a screen or a dialog. */
    public static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    public static void type(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }

    /** The list inside this pull-to-refresh list, of a screen or a view. */
    public static ListView list(Activity a, int id) {
        return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
    }

    public static ListView list(View root, int id) {
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    /** Pulls this list down with an expired login: the server refuses, and the refresh still ends; the login is then put back. */
    public static void pullExpired(PullToRefreshListView p) {
        Application app = RuntimeEnvironment.getApplication();
        String token = LxStorageUtils.getToken(app);
        LxStorageUtils.setUserInfo(app, "token", "expired");
        p.startRefresh(true);
        until("refresh ended", () -> ((TextView) p.getChildAt(0)).getText().length() == 0);
        LxStorageUtils.setUserInfo(app, "token", token);
    }

    /** Waits until the latest toast is this text, then clears the toasts so the next wait needs a new one. */
    public static void toast(String expected) {
        until("toast " + expected, () -> expected.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
    }

    /** Runs the main looper until the condition holds (replies come from worker threads). */
    public static void until(String what, java.util.concurrent.Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 8000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets pending requests finish and their replies be handled. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks as a person would: past ClickUtils' fast-click window and ButterKnife's debounce. */
    public static void click(View view) {
        com.velsatia.elephant.utils.ClickUtils.isFastClick(); // the last click may lie ahead of the clock reset for each test
        SystemClock.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Points the app's image folder at this test's storage: Robolectric gives each test a new folder, while the app
     * fixes its folder and FileProvider caches its roots at their first use in the JVM.
     */
    public static void freshStorage() {
        com.velsatia.elephant.constains.Constants.LX_PATH =
                android.os.Environment.getExternalStorageDirectory() + "/elephant/image";
        try {
            java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stops home's auto-scroll timer in the screens a test leaves open: its thread would post into the next test,
     * even while Robolectric sets that test up.
     */
    public static void stopScreens() {
        com.velsatia.elephant.base.ActivityContainer container = com.velsatia.elephant.base.ActivityContainer.getInstance();
        for (android.app.Activity top = container.getTop(); top != null; top = container.getTop()) {
            if (top instanceof android.support.v4.app.FragmentActivity) {
                for (Object f : ((android.support.v4.app.FragmentActivity) top).getSupportFragmentManager().getFragments()) {
                    if (f instanceof com.velsatia.elephant.ui.main.FragmentMain) {
                        ((com.velsatia.elephant.ui.main.FragmentMain) f).timerStop();
                    }
                }
            }
            container.remove(top);
        }
    }

    /** A Handler that keeps every message it gets. */
    public static class Recorder extends Handler {
        public final List<Message> messages = new ArrayList<>();

        public Recorder() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Message copy = Message.obtain();
            copy.copyFrom(msg);
            messages.add(copy);
        }

        /** Waits for the message with this code and returns its object. */
        public JSONObject reply(final int code) {
            until("message " + code, () -> find(code) != null);
            return (JSONObject) find(code).obj;
        }

        public Message find(int code) {
            for (Message m : messages) {
                if (m.what == code) {
                    return m;
                }
            }
            return null;
        }
    }
}
