/*
 * Drives the account screens end to end under Robolectric against the server that Net.server()
 * returns, then reads the results back from toasts, dialogs, started intents, LxStorageUtils and
 * direct calls. Each UI test taps real view ids and types into them through Net. It then waits on
 * a condition with Net.until before it asserts, because the requests answer asynchronously. The
 * ApiServer handle exposes the last SMS code it issued for each mobile, so tests can type a code
 * without an inbox. The later tests skip the screens and call endpoints through refusal to check
 * the server's rules on codes, new-device tickets and QQ binding.
 */
package com.velsatia.elephant;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.tauth.Tencent;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.dialog.LoginErrorDialog;
import com.velsatia.elephant.dialog.SelectOtherLoginDialog;
import com.velsatia.elephant.dialog.WarmingDialog;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.my.SetupActivity;
import com.velsatia.elephant.ui.my.login.FindPasswordActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.ui.my.login.PasswordLoginActivity;
import com.velsatia.elephant.ui.my.setUp.BindOtherLoginActivity;
import com.velsatia.elephant.ui.my.setUp.RegisterInfoActivity;
import com.velsatia.elephant.utils.EncryptUtils;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.widget.WebViewActivity;
import com.velsatia.elephant.widget.photo.ClipImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import elephant.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs from their screens: register, login (10004), QQ, find / change password, settings. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set fresh in setUp for each test, because every test reads stored user info and the token
     * from this application.
     */
    private Application app;
    /**
     * Returned by Net.server() and only queried for lastCode here; the tests never configure it
     * directly.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = Net.server();
    }

    /**
     * Resets the toast record before the click, so a later toastAfter sees only toasts caused by
     * this tap. The owner must be an Activity or a Dialog; anything else fails the Dialog cast.
     */
    private static void tap(Object owner, int id) {
        ShadowToast.reset();
        Net.click(owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((Dialog) owner).findViewById(id));
    }

    /**
     * Waits for any toast, returns its text and resets the record. Without the reset, the next
     * toastAfter would return this same text at once instead of waiting for a new toast.
     */
    private static String toastAfter(String what) {
        Net.until(what, () -> ShadowToast.getTextOfLatestToast() != null);
        String t = ShadowToast.getTextOfLatestToast().toString();
        ShadowToast.reset();
        return t;
    }

    /**
     * Waits until the server holds a code for the mobile that differs from old, so a code issued
     * before the tap is not mistaken for the new one. With old null, the first code issued
     * qualifies.
     */
    private String newCode(String mobile, String old) {
        Net.until("code for " + mobile, () -> server.lastCode(mobile) != null && !server.lastCode(mobile).equals(old));
        return server.lastCode(mobile);
    }

    /**
     * Always returns a six-digit code different from the one given: wrong("000000") gives
     * "111111", and any other code gives "000000".
     */
    private static String wrong(String code) {
        return "000000".equals(code) ? "111111" : "000000";
    }

    /**
     * Opens a fresh LoginActivity, optionally taps tv_login_phone first for the user-name mode,
     * and submits. It returns without waiting, so callers either read a toast or wait for
     * isFinishing.
     */
    private LoginActivity login(String name, String password, boolean byName) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (byName) tap(a, R.id.tv_login_phone);
        Net.type(a, R.id.ed_userName, name);
        Net.type(a, R.id.ed_password, password);
        tap(a, R.id.btn_login);
        return a;
    }

    @Test
    public void registerThenCompleteTheProfile() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(a, R.id.tv_switch_register);
        // Ten digits is rejected before any code is sent. The eleven-digit number at the next
        // typing is accepted.
        Net.type(a, R.id.ed_register_mobile, "1380000123");
        tap(a, R.id.tv_countdown);
        assertEquals("请输入正确的手机号码", toastAfter("mobile check"));
        Net.type(a, R.id.ed_register_mobile, "13800001234");
        tap(a, R.id.tv_countdown);
        // The countdown view turning disabled is the sign that the code request went out, so
        // lastCode is set from here on.
        Net.until("code", () -> !a.findViewById(R.id.tv_countdown).isEnabled());
        Net.type(a, R.id.ed_register_password, "secret1");
        Net.type(a, R.id.ed_register_password_again, "secret2");
        tap(a, R.id.btn_register);
        assertEquals("两次密码输入不一致，请重新输入！", toastAfter("mismatch"));
        Net.type(a, R.id.ed_register_password_again, "secret1");
        // Uses a code the server did not issue, so registration is refused while the mobile and
        // passwords are valid.
        Net.type(a, R.id.ed_register_code, wrong(server.lastCode("13800001234")));
        tap(a, R.id.btn_register);
        Net.until("refusal", () -> "验证码错误或已过期".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Net.type(a, R.id.ed_register_code, server.lastCode("13800001234"));
        tap(a, R.id.btn_register);
        Net.until("register", a::isFinishing);
        assertEquals("13800001234", LxStorageUtils.getUserInfo(app, "mobile"));
        // A successful register finishes LoginActivity and starts RegisterInfoActivity; that
        // intent is reused to build the profile screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RegisterInfoActivity.class.getName(), next.getComponent().getClassName());

        Net.freshStorage();
        RegisterInfoActivity info = Robolectric.buildActivity(RegisterInfoActivity.class, next).setup().get();
        ShadowActivity si = shadowOf(info);
        tap(info, R.id.btn_sure);
        assertEquals("请上传头像并输入昵称", toastAfter("no photo"));
        // The gallery choice starts a chooser whose EXTRA_INTENT carries ACTION_PICK. The picked
        // uri is then forwarded as the data of the next activity started for result.
        tap(info, R.id.im_head);
        tap(ShadowDialog.getLatestDialog(), R.id.tv_photo_gallery);
        Intent pick = si.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        si.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("content://media/external/images/media/7", si.getNextStartedActivityForResult().intent.getDataString());
        tap(info, R.id.im_head);
        tap(ShadowDialog.getLatestDialog(), R.id.tv_photo_camera);
        Intent camera = si.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Writes a 64x48 JPEG under Constants.LX_PATH, named after the last segment of the
        // camera's EXTRA_OUTPUT uri. Without this file, the camera result that follows would have
        // no photo on disk.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = new FileOutputStream(new File(Constants.LX_PATH, photo.getLastPathSegment()))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        si.receiveResult(camera, Activity.RESULT_OK, null);
        Intent clipIntent = si.getNextStartedActivityForResult().intent;
        ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, clipIntent).setup().get();
        tap(clip, R.id.btn_clip_sure);
        // Hands the crop screen's own result code and intent back to the profile screen, as the
        // system would when the crop activity finishes.
        si.receiveResult(clipIntent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        Net.type(info, R.id.ed_nickname, "大象一号");
        tap(info, R.id.btn_sure);
        Net.until("register_info", info::isFinishing);
        // Asks the server for the profile to check that the nickname and the uploaded head path
        // were stored, not only shown locally.
        Net.Recorder h = new Net.Recorder();
        LxRequest.getUserInfoRequest(app, h, 1, false, false);
        JSONObject user = h.reply(2146).getJSONObject("data");
        assertEquals("大象一号", user.getString("nickname"));
        assertTrue(user.getString("head_pic").contains("app/uploads/"));
        assertEquals("Y", LxStorageUtils.getUserInfo(app, "is_register_info"));
    }

    @Test
    public void loginByMobileAndByUserName() {
        // Net.register returns the created user, whose generated account_name is later used for
        // the user-name login.
        String name = Net.register("13800002001", "secret1").getString("account_name");
        LoginActivity a = login("", "x", false);
        assertEquals("手机号/邮箱为空，请输入手机号/邮箱", toastAfter("empty"));
        Net.type(a, R.id.ed_userName, "13800002001");
        Net.type(a, R.id.ed_password, "");
        tap(a, R.id.btn_login);
        assertEquals("密码为空，请输入密码", toastAfter("empty"));
        login("13800002001", "wrong1", false);
        assertEquals("密码错误", toastAfter("wrong"));
        // A refused password must leave no token behind.
        assertEquals("", LxStorageUtils.getToken(app));
        // Cleared first, so the assertion after the successful login shows that the login itself
        // set the flag.
        Constants.IS_HALL_START = false;
        LoginActivity ok = login("13800002001", "secret1", false);
        Net.until("login", ok::isFinishing);
        assertTrue(Constants.IS_HALL_START);
        // Drops the saved login, so the user-name login below starts logged out.
        LxStorageUtils.cleanMySave(app);
        login("", "secret1", true);
        assertEquals("用户名为空，请输入用户名", toastAfter("empty name"));
        ok = login(name, "secret1", true);
        Net.until("login by name", ok::isFinishing);
        assertEquals(name, LxStorageUtils.getUserInfo(app, "account_name"));
    }

    @Test
    public void newDeviceConfirmsBySmsCode() {
        Net.register("13800003001", "secret1");
        // Changing ANDROID_ID makes this login come from a device other than the registering one,
        // which triggers the code confirmation dialog.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "second-phone");
        LoginActivity a = login("13800003001", "secret1", false);
        Net.until("dialog", () -> ShadowDialog.getLatestDialog() instanceof LoginErrorDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        // Remembers the code already held for the mobile, so newCode waits for the one that the
        // dialog's send button requests.
        String old = server.lastCode("13800003001");
        tap(d, R.id.tv_login_error_send);
        Net.type(d, R.id.ed_login_error_code, newCode("13800003001", old));
        tap(d, R.id.btn_dialog_confirm);
        Net.until("login", a::isFinishing);
        assertFalse(LxStorageUtils.getToken(app).isEmpty());
    }

    @Test
    public void qqRegistersBindsAndLogsIn() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no test access token set, the QQ login ends in the cancel toast.
        tap(a, R.id.im_qq_login);
        assertEquals("授权取消", toastAfter("cancel"));
        Tencent.setTestAccessToken("qq-new");
        tap(a, R.id.im_qq_login);
        // A new QQ token leads to the dialog that offers register or bind; here the register form
        // is filled in.
        Net.until("dialog", () -> ShadowDialog.getLatestDialog() instanceof SelectOtherLoginDialog);
        Dialog d = ShadowDialog.getLatestDialog();
        Net.type(d, R.id.ed_other_mobile, "13800004001");
        tap(d, R.id.tv_other_send_code);
        Net.type(d, R.id.ed_other_code, newCode("13800004001", null));
        Net.type(d, R.id.ed_other_password, "secret1");
        Net.type(d, R.id.ed_other_password_again, "secret1");
        tap(d, R.id.btn_dialog_confirm);
        Net.until("qq register", a::isFinishing);
        assertEquals("13800004001", LxStorageUtils.getUserInfo(app, "mobile"));

        Net.register("13800004002", "secret2");
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Tencent.setTestAccessToken("qq-old");
        tap(a, R.id.im_qq_login);
        // Waits for a second dialog, not the earlier one still reported as the latest.
        Net.until("dialog", () -> ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog() instanceof SelectOtherLoginDialog);
        Dialog bind = ShadowDialog.getLatestDialog();
        // tv_other_bind switches the dialog to binding an existing account by its account name and
        // password.
        tap(bind, R.id.tv_other_bind);
        Net.type(bind, R.id.ed_other_account, "13800004002");
        Net.type(bind, R.id.ed_other_bind_password, "secret2");
        tap(bind, R.id.btn_dialog_confirm);
        Net.until("qq bind", a::isFinishing);

        // After clearing the saved login, the same QQ token logs straight into the account bound
        // above, with no dialog.
        LxStorageUtils.cleanMySave(app);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Tencent.setTestAccessToken("qq-old");
        tap(again, R.id.im_qq_login);
        Net.until("qq login", again::isFinishing);
        assertEquals("13800004002", LxStorageUtils.getUserInfo(app, "mobile"));
    }

    @Test
    public void settingsBindAndUnbindQq() {
        Net.login("13800005001", "secret1");
        BindOtherLoginActivity a = Robolectric.buildActivity(BindOtherLoginActivity.class).setup().get();
        TextView state = a.findViewById(R.id.tv_isBind_QQ);
        // Waits for the screen to load the current state before tapping.
        Net.until("state", () -> "未绑定".contentEquals(state.getText()));
        Tencent.setTestAccessToken("qq-5");
        tap(a, R.id.rl_qq_login);
        Net.until("bound", () -> "已绑定".contentEquals(state.getText()));
        // Tapping while bound asks for confirmation through a WarmingDialog; confirming it
        // unbinds.
        tap(a, R.id.rl_qq_login);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WarmingDialog);
        tap(ShadowDialog.getLatestDialog(), R.id.btn_dialog_confirm);
        Net.until("unbound", () -> "未绑定".contentEquals(state.getText()));
    }

    @Test
    public void findPasswordThenOnlyTheNewOneWorks() {
        Net.register("13800006001", "secret1");
        FindPasswordActivity a = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        Net.type(a, R.id.ed_find_mobile, "13800006001");
        // The code from registration is captured, so newCode waits for the one sent by the
        // find-password countdown.
        String old = server.lastCode("13800006001");
        tap(a, R.id.tv_find_countdown);
        Net.type(a, R.id.ed_find_code, newCode("13800006001", old));
        Net.type(a, R.id.ed_find_password, "newpass1");
        Net.type(a, R.id.ed_find_password_again, "newpass1");
        tap(a, R.id.btn_find_sure);
        Net.until("reset", a::isFinishing);
        // The old password must now fail, and only the new one logs in.
        login("13800006001", "secret1", false);
        assertEquals("密码错误", toastAfter("old"));
        LoginActivity ok = login("13800006001", "newpass1", false);
        Net.until("new", ok::isFinishing);
    }

    @Test
    public void changeLoginPasswordLogsOut() {
        Net.login("13800007001", "secret1");
        PasswordLoginActivity a = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        Net.type(a, R.id.ed_origenpassword, "wrong1");
        Net.type(a, R.id.ed_newpassword, "newpass1");
        Net.type(a, R.id.ed_newpasswordagain, "newpass1");
        tap(a, R.id.btn_sure_pw);
        // A wrong original password is refused with a toast, and the screen stays open for the
        // retry.
        assertEquals("原密码错误", toastAfter("wrong old"));
        Net.type(a, R.id.ed_origenpassword, "secret1");
        tap(a, R.id.btn_sure_pw);
        // A successful change logs out: the screen finishes, the token is cleared and
        // LoginActivity is started.
        Net.until("logout", a::isFinishing);
        assertEquals("", LxStorageUtils.getToken(app));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        LoginActivity ok = login("13800007001", "newpass1", false);
        Net.until("new", ok::isFinishing);
    }

    @Test
    public void settingsLogoutAndClearCache() throws Exception {
        Net.login("13800008001", "secret1");
        String token = LxStorageUtils.getToken(app);
        // Writes 300 * 1024 = 307200 bytes of junk into the cache dir, which the setup screen
        // shows as "300.00KB".
        try (OutputStream out = new FileOutputStream(new File(app.getCacheDir(), "junk"))) {
            out.write(new byte[300 * 1024]);
        }
        SetupActivity a = Robolectric.buildActivity(SetupActivity.class).setup().get();
        TextView size = a.findViewById(R.id.tv_storage);
        assertEquals("300.00KB", size.getText().toString());
        tap(a, R.id.rl_clearCache);
        // After clearing, the size text reads "0K".
        Net.until("cleared", () -> "0K".contentEquals(size.getText()));
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        tap(a, R.id.btn_logout);
        Net.until("logout", a::isFinishing);
        assertEquals("", LxStorageUtils.getToken(app));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The token saved before logout must now be refused by the server.
        assertEquals("10001 请先登录", refusal(WebUrl.METHOD_GETINFO, "token", token));
    }

    /**
     * Calls an endpoint through Net.call and reduces the reply to "status message", for example
     * "10001 请先登录". It is also called without an assertion where only the side effect of sending a
     * code is wanted.
     */
    private String refusal(String url, String... kv) {
        JSONObject reply = Net.call(url, kv);
        return reply.getInteger("status") + " " + reply.getString("message");
    }

    @Test
    public void codesAreBoundToTheirMobileAndPurpose() {
        Net.login("13800009001", "secret1");
        // Register codes go only to unregistered mobiles, and reset_password codes only to
        // registered ones.
        assertEquals("1 该手机号已被注册", refusal(WebUrl.METHOD_SENDCODE, "mobile", "13800009001", "type", "register"));
        assertEquals("1 该手机号尚未注册", refusal(WebUrl.METHOD_SENDCODE, "mobile", "13800009002", "type", "reset_password"));
        // Sends a reset_payword code. Using that code for a password reset is then refused, so a
        // code works only for the purpose it was sent for.
        refusal(WebUrl.METHOD_SENDCODE, "mobile", "13800009001", "type", "reset_payword");
        assertEquals("1 验证码错误或已过期", refusal(WebUrl.METHOD_RESETPASSWORD, "mobile", "13800009001", "captcha",
                server.lastCode("13800009001"), "password", "newpass1", "password_confirmation", "newpass1"));
        refusal(WebUrl.METHOD_SENDCODE, "mobile", "13800009002", "type", "register");
        String code = server.lastCode("13800009002");
        // "12345" has 5 characters, below the length rule, so a valid register code is still
        // refused.
        assertEquals("1 密码长度为6-20位", refusal(WebUrl.METHOD_REGISTER, "mobile", "13800009002", "captcha", code,
                "password", "12345", "password_confirmation", "12345"));
        // The code issued for 13800009002 is refused for 13800009003.
        assertEquals("1 验证码错误或已过期", refusal(WebUrl.METHOD_REGISTER, "mobile", "13800009003", "captcha", code,
                "password", "secret3", "password_confirmation", "secret3"));
        LxStorageUtils.cleanMySave(app);
        // After logout, the password change is refused for want of a login.
        assertEquals("10001 请先登录", refusal(WebUrl.METHOD_LOGINPW, "old_password", "secret1", "password", "secret3",
                "password_confirmation", "secret3"));
    }

    @Test
    public void newDeviceTicketNeedsItsCodeAndIsUsedOnce() {
        // The password hash is SHA1 of the password followed by the account's created_timestamp,
        // as the app sends it.
        String hash = EncryptUtils.encrypt("SHA1", "secret1" + Net.register("13800010001", "secret1")
                .getInteger("created_timestamp"));
        // Logging in from an unknown device_id returns status 10004 with a masked mobile and a
        // verify_code ticket instead of a token.
        JSONObject asked = Net.call(WebUrl.METHOD_LOGIN, "passport", "13800010001", "password", hash, "device_id", "phone-2");
        assertEquals(10004, (int) asked.getInteger("status"));
        assertEquals("138****0001", asked.getJSONObject("data").getString("mobile"));
        String ticket = asked.getJSONObject("data").getString("verify_code");
        Net.call(WebUrl.METHOD_SENDCODE_CODE_SMS, "verify_code", ticket);
        String code = server.lastCode("13800010001");
        // The ticket accepts only the code sent through it. A right code with the device_id passes
        // once, and reusing the ticket is then refused.
        assertEquals("1 验证码错误或已过期", refusal(WebUrl.METHOD_LOGIN_VERIFY_CODE, "verify_code", ticket, "captcha", wrong(code)));
        assertEquals(0, (int) Net.call(WebUrl.METHOD_LOGIN_VERIFY_CODE, "verify_code", ticket, "captcha", code,
                "device_id", "phone-2").getInteger("status"));
        assertEquals("1 验证已失效，请重新登录", refusal(WebUrl.METHOD_LOGIN_VERIFY_CODE, "verify_code", ticket, "captcha", code));
        // After the confirmation, phone-2 logs in directly with status 0.
        assertEquals(0, (int) Net.call(WebUrl.METHOD_LOGIN, "passport", "13800010001", "password", hash, "device_id", "phone-2")
                .getInteger("status"));
    }

    @Test
    public void aQqIdentityBelongsToOneAccount() {
        Net.login("13800011001", "secret1");
        // Binding needs a login; the first QQ token binds, and a second token for the same account
        // is refused.
        assertEquals("0 QQ绑定成功", refusal(WebUrl.METHOD_QQ_BIND, "type", "qq", "qq_token", "qq-a"));
        assertEquals("1 已绑定QQ，请先解绑", refusal(WebUrl.METHOD_QQ_BIND, "type", "qq", "qq_token", "qq-b"));
        Net.login("13800011002", "secret2");
        // The second account cannot take qq-a, and unbinding is refused where nothing is bound.
        assertEquals("1 该QQ已绑定其他账号", refusal(WebUrl.METHOD_QQ_BIND, "type", "qq", "qq_token", "qq-a"));
        assertEquals("1 尚未绑定QQ", refusal(WebUrl.METHOD_QQ_UNBIND, "type", "qq"));
        LxStorageUtils.cleanMySave(app);
        // Logged out, the bind-login path refuses an account that already has another QQ, and a QQ
        // token that already has an account.
        assertEquals("1 该账号已绑定其他QQ", refusal(WebUrl.METHOD_QQ_LOGIN_REGISTER, "login_type", "bind", "qq_token", "qq-b",
                "account_name", "13800011001", "password", "secret1"));
        assertEquals("1 该QQ已绑定账号，请直接登录", refusal(WebUrl.METHOD_QQ_LOGIN_REGISTER, "login_type", "bind",
                "qq_token", "qq-a", "account_name", "13800011002", "password", "secret2"));
    }

    @Test
    public void agreementLinkOpensTheRulePage() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement link starts WebViewActivity with WebUrl.H5_RULE as its url extra.
        tap(a, R.id.tv_rule);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WebUrl.H5_RULE, next.getStringExtra("url"));
    }
}
