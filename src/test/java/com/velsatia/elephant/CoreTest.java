/*
 * Runs LxRequest against the Net server and checks what the screens build on: the login sequence
 * and token, the SHA1 helper, cached system info, and the LxUtils login and permission checks.
 * Net.Recorder collects the handler messages, and reply reads a message back by its what code.
 * h.messages is cleared between requests so each reply comes from the newest request. Stored user
 * info and the started activities are read back to see the effect of each check.
 */
package com.velsatia.elephant;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.EncryptUtils;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The core every screen rests on: LxRequest against the server replacement, storage, the login checks. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Net.server();
    }

    @Test
    public void loginSequenceSavesTokenAndRequestsCarryIt() {
        Net.register("13800000001", "secret1");
        Net.Recorder h = new Net.Recorder();
        LxRequest.getUserInfoRequest(app, h, 1, false, false);
        // Before login, the user info request is refused with status 10001.
        assertEquals(10001, (int) h.reply(2146).getInteger("status"));

        Map<String, String> check = new HashMap<>();
        check.put("passport", "13800000001");
        h.messages.clear();
        LxRequest.getInstance().request(app, WebUrl.METHOD_CHECH_ACCOUNT, check, h, 1, false, "", false);
        // The account check returns created_timestamp, which salts the SHA1 of the password for
        // login.
        int time = h.reply(2146).getJSONObject("data").getInteger("created_timestamp");

        Map<String, String> login = new HashMap<>();
        login.put("passport", "13800000001");
        login.put("password", EncryptUtils.encrypt("SHA1", "wrong" + time));
        login.put("pwd_type", "sha1");
        login.put("device_id", LxUtils.getAndroidId(app));
        login.put("platform", "android");
        LxRequest.getInstance().request(app, WebUrl.METHOD_LOGIN, login, h, 2, false, "", false);
        // The earlier reply under 2146 is still recorded, but reply(2147) picks the login reply; a
        // wrong hash gives a non-zero status.
        assertTrue(h.reply(2147).getInteger("status") != 0);
        h.messages.clear();
        login.put("password", EncryptUtils.encrypt("SHA1", "secret1" + time));
        LxRequest.getInstance().request(app, WebUrl.METHOD_LOGIN, login, h, 2, false, "", false);
        JSONObject reply = h.reply(2147);
        assertEquals(0, (int) reply.getInteger("status"));
        // Only saving the reply data stores the token; the login request alone does not, as the
        // next request depends on this step.
        LxStorageUtils.saveUserInfo(app, reply.getJSONObject("data"));
        assertFalse(LxStorageUtils.getToken(app).isEmpty());

        h.messages.clear();
        LxRequest.getUserInfoRequest(app, h, 1, false, false);
        assertEquals(0, (int) h.reply(2146).getInteger("status"));
    }

    @Test
    public void sha1IsLowerCaseHex() {
        // SHA1 of "abc" is the standard test vector, and the result must be lower-case hex.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", EncryptUtils.encrypt("SHA1", "abc"));
    }

    @Test
    public void systemInfoIsCachedAndRefreshedWheneverAHandlerIsGiven() {
        Net.Recorder h = new Net.Recorder();
        // With nothing cached, the lookup returns "system_null" and still sends a request whose
        // reply arrives under 2148.
        assertEquals("system_null", LxStorageUtils.getSystemInfo(app, "kf_qq", h, 3));
        JSONObject fresh = h.reply(2148);
        LxStorageUtils.saveSystemInfo(app, fresh.getJSONObject("data"));

        h.messages.clear();
        // Once cached, the value is returned at once, and a refresh is requested again because a
        // handler was given.
        String qq = LxStorageUtils.getSystemInfo(app, "kf_qq", h, 3);
        assertEquals(fresh.getJSONObject("data").getString("kf_qq"), qq);
        assertNotNull(h.reply(2148));
        // The key "all" returns the whole cached object as JSON text, and an unknown key returns
        // "system_null".
        assertEquals(fresh.getJSONObject("data"), JSONObject.parseObject(LxStorageUtils.getSystemInfo(app, "all", null, 1)));
        assertEquals("system_null", LxStorageUtils.getSystemInfo(app, "no_such_key", null, 1));

        h.messages.clear();
        // With a null handler, no request is made: after Net.settle no message has arrived.
        LxStorageUtils.getSystemInfo(app, "kf_qq", null, 1);
        Net.settle();
        assertTrue(h.messages.isEmpty());
    }

    @Test
    public void loginChecksOpenLoginOrRegistrationInfo() {
        assertFalse(LxUtils.isLogin(app));
        // When logged out, isGoLogin and isLoginAndGo each return false and start LoginActivity;
        // Net.next() gives the class that was started.
        assertFalse(LxUtils.isGoLogin(app));
        assertEquals("com.velsatia.elephant.ui.my.login.LoginActivity", Net.next());
        assertFalse(LxUtils.isLoginAndGo(app));
        assertEquals("com.velsatia.elephant.ui.my.login.LoginActivity", Net.next());

        JSONObject user = Net.login("13800000002", "secret2");
        assertTrue(LxUtils.isLogin(app));
        assertTrue(LxUtils.isGoLogin(app));
        assertNull(shadowOf(app).getNextStartedActivity());
        // With the profile unfinished and the flag true, it returns false and opens
        // RegisterInfoActivity; after setting "Y" it returns true.
        assertFalse(LxUtils.is_register_info(app, true));
        assertEquals("com.velsatia.elephant.ui.my.setUp.RegisterInfoActivity", Net.next());
        LxStorageUtils.setUserInfo(app, "is_register_info", "Y");
        assertTrue(LxUtils.is_register_info(app, true));

        assertTrue(LxUtils.isPermission(app, "finance", false));
        JSONObject permission = user.getJSONObject("permission");
        // Permissions are read from the stored permission JSON, so setting finance to "N" denies
        // only finance, and cash stays allowed.
        permission.put("finance", "N");
        LxStorageUtils.setUserInfo(app, "permission", permission.toJSONString());
        assertFalse(LxUtils.isPermission(app, "finance", true));
        assertTrue(LxUtils.isPermission(app, "cash", true));

        LxStorageUtils.cleanMySave(app);
        assertFalse(LxUtils.isLogin(app));
    }
}
