/*
 * Robolectric tests that drive the My tab and the screens it opens, against the ApiServer returned
 * by Net.server(). They cover login gates, permission toasts, the version check and download,
 * profile editing and avatar cropping, real-name states, the pay password, rebinding the mobile
 * number and feedback. Each test logs in as MOBILE or stays logged out, then either taps views by
 * id or posts straight to the server. It then checks texts, toasts, the next started activity or
 * the reply. The app and server fields are set in setUp before each test, and Net.stopScreens runs
 * after each one.
 */
package com.velsatia.elephant;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.ui.MainActivity;
import com.velsatia.elephant.ui.main.FragmentMy;
import com.velsatia.elephant.ui.my.SetupActivity;
import com.velsatia.elephant.ui.my.feedback.FeedbackActivity;
import com.velsatia.elephant.ui.my.fundmanage.FundManageActivity;
import com.velsatia.elephant.ui.my.fundmanage.RealNameActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.ui.my.setUp.BindMobileActivity;
import com.velsatia.elephant.ui.my.setUp.InfoSetActivity;
import com.velsatia.elephant.ui.my.setUp.NicknameSetActivity;
import com.velsatia.elephant.ui.my.setUp.PasswordPayActivity;
import com.velsatia.elephant.ui.my.setUp.QQSetActivity;
import com.velsatia.elephant.ui.my.setUp.RegisterInfoActivity;
import com.velsatia.elephant.ui.my.setUp.ResetPayPWActivity;
import com.velsatia.elephant.ui.my.setUp.SignatureSetActivity;
import com.velsatia.elephant.ui.my.setUp.UnBindMobileActivity;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.widget.photo.ClipImageActivity;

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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.concurrent.Callable;

import elephant.server.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My tab, version, profile, pay password, mobile and feedback, from their screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * MOBILE is the account most tests log in with, and the one allow sets permissions for.
     * NO_RIGHT and SENT are toast texts that several tests expect word for word.
     */
    private static final String MOBILE = "13700000001", NO_RIGHT = "暂无权限，请联系客服", SENT = "验证码已发送，请注意查收";
    private Application app;
    private ApiServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = Net.server();
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passed or failed.
        Net.stopScreens();
    }

    /**
     * Pausing, stopping, restarting and resuming the controller acts out a return to the screen.
     * Tests call this after changing data elsewhere, to check that the screen shows the change
     * once it is back in front. The condition is handed to Net.until with the given label.
     */
    private static void again(ActivityController<?> c, String what, Callable<Boolean> shown) {
        c.pause().stop().restart().resume();
        Net.until(what, shown);
    }

    private static void tap(Activity a, int id) {
        Net.click(a.findViewById(id));
    }

    /**
     * The field is typed before the button is tapped, so the tap reads the new text.
     */
    private static void enter(Activity a, int id, String text, int button) {
        Net.type(a, id, text);
        tap(a, button);
    }

    /**
     * Writes a 64×48 ARGB bitmap compressed as a JPEG at quality 90. This gives a small, valid
     * image for the avatar upload and for the faked camera and gallery results.
     */
    private static void jpeg(java.io.OutputStream out) {
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }

    /**
     * Sets the same flag on every key for MOBILE only; with no keys nothing changes.
     */
    private void allow(boolean allowed, String... keys) {
        for (String key : keys) server.setPermission(MOBILE, key, allowed);
    }

    /**
     * The \A delimiter matches only at the start of input, so next() returns the whole body as one
     * token. With ISO-8859-1 each byte maps to exactly one char, so binary bodies can be compared
     * byte for byte.
     */
    private static String get(String url, String charset) throws Exception {
        try (Scanner s = new Scanner(new URL(url).openStream(), charset)) {
            return s.useDelimiter("\\A").next();
        }
    }

    /**
     * Resetting ShadowToast after Net.main(4) means later toast checks only see toasts raised
     * after the tab opened.
     */
    private MainActivity myTab() {
        MainActivity main = Net.main(4);
        ShadowToast.reset();
        return main;
    }

    @Test
    public void myTabLoggedOutLeadsToLoginAndLoggedInShowsTheAccount() throws Exception {
        // Logged-out state: the name slot shows the login prompt and both amounts are zero. The
        // account, funds and setup entries each start LoginActivity.
        MainActivity main = myTab();
        assertEquals("登录/注册", Net.text(main, R.id.tv_userName));
        assertEquals("0.00", Net.text(main, R.id.tv_money_total));
        assertEquals("0.00", Net.text(main, R.id.tv_money_lock));
        for (int id : new int[]{R.id.ll_my, R.id.ll_money, R.id.ll_setup}) {
            tap(main, id);
            assertEquals(LoginActivity.class.getName(), Net.next());
        }
        tap(main, R.id.im_money_question);
        assertEquals("什么是冻结资金？", Net.text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_title));
        tap(main, R.id.ll_help);
        // Help and About open a web screen whose url extra is checked; the page at that URL is
        // then fetched to check its content.
        assertEquals(WebUrl.H5_HELP, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        assertTrue(get(WebUrl.H5_HELP, "UTF-8").contains("帮助中心"));
        tap(main, R.id.ll_about);
        assertEquals(WebUrl.H5_ABOUT_US, shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        assertTrue(get(WebUrl.H5_ABOUT_US, "UTF-8").contains("当前版本：5.0.0"));
        tap(main, R.id.ll_kf_qq);
        // The support-chat entry starts an activity whose data is the chat URI rather than a url
        // extra.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345", shadowOf(app).getNextStartedActivity().getDataString());

        // After login and a charge of 12.50, the tab is reopened so that it loads the account
        // afresh.
        Net.login(MOBILE, "secret1");
        Net.charge(null, "12.50");
        main = myTab();
        assertEquals("用户0001", Net.text(main, R.id.tv_userName));
        assertTrue(Net.text(main, R.id.tv_account_name).startsWith("用户名: user"));
        assertEquals("12.50", Net.text(main, R.id.tv_money_total));
    }

    @Test
    public void myTabGatesFollowRegistrationInfoAndPermissions() {
        Net.login(MOBILE, "secret1");
        MainActivity main = myTab();
        // While logged in but without registration info, funds, activities and gold entries all
        // start RegisterInfoActivity.
        for (int id : new int[]{R.id.ll_money, R.id.ll_activity, R.id.ll_golden}) {
            tap(main, id);
            assertEquals(RegisterInfoActivity.class.getName(), Net.next());
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        jpeg(jpeg);
        // The registration info is posted directly as a nickname and a base64 JPEG; finance and
        // profile are then revoked.
        Net.call(WebUrl.METHOD_REGISTER_INFO, "nickname", "大象", "image", Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT), "type", "base64");
        allow(false, "finance", "profile");
        main = myTab();
        ImageView head = main.findViewById(R.id.im_head);
        // Waits until Glide has put the uploaded avatar into the head view before tapping.
        Net.until("avatar", () -> head.getDrawable() instanceof GlideDrawable);
        // With finance and profile denied, each of these four entries shows NO_RIGHT and starts
        // nothing.
        for (int id : new int[]{R.id.ll_money, R.id.ll_money_left, R.id.ll_money_freeze, R.id.ll_my}) {
            tap(main, id);
            Net.toast(NO_RIGHT);
            assertNull(Net.next());
        }
        tap(main, R.id.ll_setup);
        // The setup screen is opened while it is still allowed. The same instance is tapped again
        // after pay_pwd and mobile are revoked, which shows that the check uses the permissions in
        // force at tap time.
        SetupActivity setup = Net.open(SetupActivity.class);
        allow(true, "finance", "profile");
        // Grants and denials are swapped, so funds and profile open while pay password and mobile
        // are refused.
        allow(false, "pay_pwd", "mobile");
        main = myTab();
        tap(main, R.id.ll_money);
        assertEquals(FundManageActivity.class.getName(), Net.next());
        tap(main, R.id.ll_my);
        InfoSetActivity info = Net.open(InfoSetActivity.class);
        tap(info, R.id.rl_phoneNumber);
        Net.toast(NO_RIGHT);
        tap(setup, R.id.rl_payPassword);
        Net.toast(NO_RIGHT);
        tap(setup, R.id.rl_bindphone);
        Net.toast(NO_RIGHT);
        assertNull(Net.next());
    }

    @Test
    public void newerVersionIsOfferedAndItsPackageDownloaded() throws Exception {
        MainActivity main = myTab();
        // The server's version matches the app's 5.0.0, so the update badge is hidden and the tap
        // only toasts that the app is current.
        assertEquals(View.GONE, main.findViewById(R.id.im_update).getVisibility());
        tap(main, R.id.rl_update);
        Net.toast("当前版本5.0.0,已经是最新版本了哟");
        // Once the server offers 5.0.10 with a message, the reopened tab shows the badge.
        server.setVersion("5.0.10", "修复问题");
        main = myTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.im_update).getVisibility());
        tap(main, R.id.rl_update);
        // ProgressDialog extends AlertDialog, so the extra check is needed to skip a progress
        // dialog and wait for the real offer.
        Net.until("offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("修复问题", shadowOf(offer).getMessage().toString());
        Net.click(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        // Accepting the offer downloads the package into the app's files dir, named with the
        // offered version. Its body must mention that version.
        File apk = new File(app.getFilesDir(), "elephant-5.0.10.apk");
        Net.until("download", apk::exists);
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("version 5.0.10"));
    }

    @Test
    public void versionsCompareNumberByNumber() {
        FragmentMy my = (FragmentMy) myTab().getSupportFragmentManager().getFragments().get(3);
        assertEquals(0, my.compareVersion("5.0.0"));
        assertEquals(-1, my.compareVersion("5.0.10"));
        assertEquals(-1, my.compareVersion("5.0.0.1"));
        assertEquals(1, my.compareVersion("4.99.99"));
        server.setVersion("5.0.10", "");
        // The server's check replies status 0 for an older client (5.0.9 against 5.0.10) and 1 for
        // the same version.
        assertEquals(0, (int) Net.call(WebUrl.METHOD_VERSION, "version", "5.0.9").getInteger("status"));
        assertEquals(1, (int) Net.call(WebUrl.METHOD_VERSION, "version", "5.0.10").getInteger("status"));
    }

    @Test
    public void profileShowsTheAccountAndChangesNicknameOnceSignatureQqAndAvatar() throws Exception {
        Net.login(MOBILE, "secret1");
        // setup() runs create, start and resume; the controller is kept so again can later bring
        // the screen back.
        ActivityController<InfoSetActivity> c = Robolectric.buildActivity(InfoSetActivity.class).setup();
        InfoSetActivity a = c.get();
        // The mobile number appearing is the sign that the profile has loaded.
        Net.until("info", () -> Net.text(a, R.id.tv_phoenNumber).equals(MOBILE));
        assertEquals("用户0001", Net.text(a, R.id.tv_nickName));
        assertEquals("未设置", Net.text(a, R.id.tv_signature));
        tap(a, R.id.rl_nackName);
        NicknameSetActivity nick = Net.open(NicknameSetActivity.class);
        // A single space counts as an empty nickname.
        enter(nick, R.id.ed_nickName, " ", R.id.btn_sure_nickname);
        Net.toast("请输入昵称");
        enter(nick, R.id.ed_nickName, "大象", R.id.btn_sure_nickname);
        Net.until("nickname", nick::isFinishing);
        tap(a, R.id.rl_signature);
        SignatureSetActivity sig = Net.open(SignatureSetActivity.class);
        enter(sig, R.id.ed_signature, "接单快", R.id.btn_sure_signature);
        Net.until("signature", sig::isFinishing);
        tap(a, R.id.rl_QQ);
        QQSetActivity qq = Net.open(QQSetActivity.class);
        // A four-digit value and one with a letter are both rejected; nine digits are accepted.
        for (String bad : new String[]{"1234", "12a456"}) {
            enter(qq, R.id.ed_qq, bad, R.id.btn_sure_qq);
            Net.toast("请输入正确的QQ号码");
        }
        enter(qq, R.id.ed_qq, "123456789", R.id.btn_sure_qq);
        Net.until("qq", qq::isFinishing);
        // After the return, the new nickname, signature and QQ are shown. The nickname's arrow is
        // hidden because a nickname may be changed only once: the screen refuses with a toast, and
        // the server refuses with the same message.
        again(c, "changes", () -> Net.text(a, R.id.tv_nickName).equals("大象"));
        assertEquals("接单快", Net.text(a, R.id.tv_signature));
        assertEquals("123456789", Net.text(a, R.id.tv_QQ));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.toright3).getVisibility());
        tap(a, R.id.rl_nackName);
        Net.toast("昵称只能修改一次");
        assertNull(Net.next());
        assertEquals("昵称只能修改一次", Net.call(WebUrl.METHOD_CHANGEINFO, "field", "nick_name", "nick_name", "小象").getString("message"));

        Net.freshStorage();
        org.robolectric.shadows.ShadowActivity sa = shadowOf(a);
        // Runs once with the camera and once with the gallery. The app asks for a photo and then
        // for a crop, and the test plays both results back as the system would. Each pass must
        // change the stored head_pic, and the URL stored there must serve exactly the cropped
        // bytes.
        for (boolean camera : new boolean[]{true, false}) {
            String before = LxStorageUtils.getUserInfo(app, "head_pic");
            tap(a, R.id.rl_headimg);
            Net.click(ShadowDialog.getLatestDialog().findViewById(camera ? R.id.tv_photo_camera : R.id.tv_photo_gallery));
            Intent pick = sa.getNextStartedActivityForResult().intent;
            // For the camera, the test writes the JPEG into Constants.LX_PATH under the last
            // segment of EXTRA_OUTPUT. For the gallery, a temp file is used and passed back as the
            // result's data.
            File photo = camera   // the camera writes where EXTRA_OUTPUT points
                    ? new File(Constants.LX_PATH, ((Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment())
                    : File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                jpeg(out);
            }
            // A camera result with EXTRA_OUTPUT carries no data intent, so null is passed; the
            // gallery result carries the file URI.
            sa.receiveResult(pick, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(photo)));
            Intent clipIntent = sa.getNextStartedActivityForResult().intent;
            ClipImageActivity clip = Robolectric.buildActivity(ClipImageActivity.class, clipIntent).setup().get();
            tap(clip, R.id.btn_clip_sure);
            // The crop screen's own result code and intent are fed back to the profile, as they
            // would be on its finish.
            sa.receiveResult(clipIntent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
            Net.toast("头像修改成功");
            Net.until("avatar", () -> !LxStorageUtils.getUserInfo(app, "head_pic").equals(before));
            byte[] clipped = Files.readAllBytes(new File(shadowOf(clip).getResultIntent().getData().getPath()).toPath());
            assertEquals(new String(clipped, "ISO-8859-1"), get(LxStorageUtils.getUserInfo(app, "head_pic"), "ISO-8859-1"));
        }
        Net.until("picture", () -> ((ImageView) a.findViewById(R.id.im_head)).getDrawable() instanceof GlideDrawable);
        tap(a, R.id.rl_headimg);
        Net.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_camera));
        Intent shot = sa.getNextStartedActivityForResult().intent;
        c.recreate();   // the system may recreate the screen while the camera is in front
        // The result goes to the new instance. The crop request it starts must name the same file
        // as the original EXTRA_OUTPUT, so the pending output path has to survive recreation.
        shadowOf(c.get()).receiveResult(shot, Activity.RESULT_OK, null);
        assertEquals(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment(),
                shadowOf(c.get()).getNextStartedActivityForResult().intent.getData().getLastPathSegment());
    }

    /**
     * Posts a real-name application for the logged-in account with a fixed image payload, so only
     * the name and id number vary.
     */
    private void realName(String name, String chid) {
        Net.call(WebUrl.METHOD_BANK_REALNAME, "chid", chid, "truename", name, "image", "aGVsbG8=", "type", "normal");
    }

    @Test
    public void profileShowsEachRealNameState() {
        Net.login(MOBILE, "secret1");
        ActivityController<InfoSetActivity> c = Robolectric.buildActivity(InfoSetActivity.class).setup();
        InfoSetActivity a = c.get();
        // The state starts unverified, and tapping it opens the real-name form.
        Net.until("none", () -> Net.text(a, R.id.tv_real_status).equals("未认证"));
        tap(a, R.id.ll_realName_status);
        assertEquals(RealNameActivity.class.getName(), Net.next());
        // A 10-character id is refused; the failure state and reason show, and the reason row
        // becomes visible.
        realName("张三", "1101011990");
        again(c, "failed", () -> Net.text(a, R.id.tv_real_status).equals("失败"));
        assertEquals("身份证号码应为18位", Net.text(a, R.id.tv_fail_reason));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_fail_reason).getVisibility());
        // An 18-character id passes; name and id are shown, and the tap only toasts that
        // verification passed.
        realName("张三", "110101199003071233");
        again(c, "passed", () -> Net.text(a, R.id.tv_real_status).equals("已通过"));
        assertEquals("张三", Net.text(a, R.id.tv_real_name));
        assertEquals("110101199003071233", Net.text(a, R.id.tv_real_card));
        tap(a, R.id.ll_realName_status);
        Net.toast("实名认证已通过");
        // A second account logs in, and the same screen shows its state after again. That
        // account's 15-character id leaves it under review, and the tap toasts and starts nothing.
        Net.login("13700000002", "secret1");
        realName("李四", "110101900307123");
        again(c, "wait", () -> Net.text(a, R.id.tv_real_status).equals("审核中"));
        tap(a, R.id.ll_realName_status);
        Net.toast("实名认证审核中,请耐心等待");
        assertNull(Net.next());
    }

    /**
     * Opens the pay password screen from setup and checks that the old-password field is shown
     * only when old is non-null. Callers pass null while no pay password exists. The helper fills
     * the fields, taps confirm and returns the screen, so the caller can wait for it to finish or
     * tap further.
     */
    private PasswordPayActivity payPassword(SetupActivity setup, String old, String pw, String again) {
        tap(setup, R.id.rl_payPassword);
        PasswordPayActivity p = Net.open(PasswordPayActivity.class);
        assertEquals(old == null ? View.GONE : View.VISIBLE, p.findViewById(R.id.ed_old_password_pay).getVisibility());
        if (old != null) Net.type(p, R.id.ed_old_password_pay, old);
        Net.type(p, R.id.ed_new_password_pay, pw);
        enter(p, R.id.ed_new_password_again_pay, again, R.id.btn_sure_paypw);
        return p;
    }

    @Test
    public void payPasswordIsSetChangedAndReset() {
        Net.login(MOBILE, "secret1");
        ActivityController<SetupActivity> c = Robolectric.buildActivity(SetupActivity.class).setup();
        SetupActivity setup = c.get();
        assertEquals(View.VISIBLE, setup.findViewById(R.id.tv_payPW).getVisibility());
        // An empty new password is refused first, then a mismatch, and only a matching pair
        // finishes the screen and hides the setup hint.
        payPassword(setup, null, "", "");
        Net.toast("请输入新的支付密码");
        payPassword(setup, null, "123456", "123457");
        Net.toast("两次输入的支付密码不一致");
        Net.until("set", payPassword(setup, null, "123456", "123456")::isFinishing);
        again(c, "hint gone", () -> setup.findViewById(R.id.tv_payPW).getVisibility() == View.GONE);
        // A wrong old password is refused; the right one finishes the screen.
        payPassword(setup, "000000", "654321", "654321");
        Net.toast("原支付密码错误");
        Net.until("changed", payPassword(setup, "123456", "654321", "654321")::isFinishing);

        // Passing "" opens the form with the old field showing. Confirm is tapped with empty
        // fields, but only the forgot link's screen is checked afterwards.
        tap(payPassword(setup, "", "", ""), R.id.tv_forget_pay_pw);
        ResetPayPWActivity r = Net.open(ResetPayPWActivity.class);
        // The reset needs a requested code. A missing or wrong code is refused, and the code the
        // server last sent to MOBILE finishes the reset; the new password then works as the old
        // one.
        tap(r, R.id.tv_getVerification);
        Net.toast(SENT);
        Net.type(r, R.id.ed_new_password, "111111");
        enter(r, R.id.ed_new_password_again, "111111", R.id.btn_sure);
        Net.toast("请输入验证码");
        enter(r, R.id.ed_code, "0000000", R.id.btn_sure);
        Net.toast("验证码错误或已过期");
        enter(r, R.id.ed_code, server.lastCode(MOBILE), R.id.btn_sure);
        Net.until("reset", r::isFinishing);
        Net.until("changed after reset", payPassword(setup, "111111", "222222", "222222")::isFinishing);
    }

    @Test
    public void mobileIsUnboundWithACodeThenTheNewOneBound() {
        Net.login(MOBILE, "secret1");
        ActivityController<InfoSetActivity> c = Robolectric.buildActivity(InfoSetActivity.class).setup();
        InfoSetActivity info = c.get();
        Net.until("info", () -> Net.text(info, R.id.tv_phoenNumber).equals(MOBILE));
        // To unbind, a code is sent to the current number; a wrong code is refused and the right
        // one finishes the screen, after which the bind screen opens.
        tap(info, R.id.rl_phoneNumber);
        UnBindMobileActivity u = Net.open(UnBindMobileActivity.class);
        tap(u, R.id.tv_countdown);
        Net.toast(SENT);
        enter(u, R.id.ed_code, "0000000", R.id.btn_sure);
        Net.toast("验证码错误或已过期");
        enter(u, R.id.ed_code, server.lastCode(MOBILE), R.id.btn_sure);
        Net.until("unbind checked", u::isFinishing);
        BindMobileActivity b = Net.open(BindMobileActivity.class);
        // Tapping the countdown with a mobile typed requests a code for it. The current number is
        // refused as already registered; a free number gets a code and is bound, and the profile
        // shows it after again.
        enter(b, R.id.ed_mobile, MOBILE, R.id.tv_countdown);
        Net.toast("该手机号已被注册");
        enter(b, R.id.ed_mobile, "13700000009", R.id.tv_countdown);
        Net.toast(SENT);
        enter(b, R.id.ed_code, "0000000", R.id.btn_sure);
        Net.toast("验证码错误或已过期");
        enter(b, R.id.ed_code, server.lastCode("13700000009"), R.id.btn_sure);
        Net.until("bound", b::isFinishing);
        again(c, "new mobile", () -> Net.text(info, R.id.tv_phoenNumber).equals("13700000009"));
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSubmitsAText() {
        Net.login(MOBILE, "secret1");
        tap(myTab(), R.id.ll_feedback);
        FeedbackActivity f = Net.open(FeedbackActivity.class);
        // Whitespace-only text is refused; real text is thanked and the screen finishes.
        enter(f, R.id.ed_feedback, "  ", R.id.btn_feedback_submit);
        Net.toast("请输入您的意见或建议");
        enter(f, R.id.ed_feedback, "希望增加夜间模式", R.id.btn_feedback_submit);
        Net.toast("感谢您的反馈，我们会尽快处理");
        assertTrue(f.isFinishing());
    }
}
