/*
 * Decides login state, registration completeness and per-feature permissions from the user fields
 * that LxStorageUtils caches. When login or registration details are missing, it opens the login
 * or profile page by class name. It also wraps small platform tasks: launching other apps by
 * package, copying to the clipboard, loading images with Glide, rounding money, hashing the pay
 * password and hiding the keyboard. Every activity start goes through start, so callers may pass
 * any Context.
 */
package com.velsatia.elephant.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 登录状态、权限判断和一些小工具
 */
public class LxUtils {

    // 按类名打开，工具类不依赖页面类
    private static final String LOGIN_ACTIVITY = "com.velsatia.elephant.ui.my.login.LoginActivity";
    /**
     * With setClassName, a class that does not exist in the app makes startActivity throw
     * ActivityNotFoundException.
     */
    private static final String REGISTER_INFO_ACTIVITY = "com.velsatia.elephant.ui.my.setUp.RegisterInfoActivity";

    private static void startActivity(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        start(context, intent);
    }

    /**
     * 不是从 Activity 打开时加上 FLAG_ACTIVITY_NEW_TASK
     */
    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the Application, requires
        // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 是否已登录（保存了 token）
     */
    public static boolean isLogin(Context context) {
        // Login is judged only from the cached token; nothing is checked with the server here.
        return StringUtil.isNotNull(LxStorageUtils.getToken(context));
    }

    /**
     * 已登录返回 true；未登录时打开登录页并返回 false
     */
    public static boolean isLoginAndGo(Context context) {
        if (isLogin(context)) {
            return true;
        }
        // False is returned even though the login page was opened, so the caller should abandon
        // its action.
        startActivity(context, LOGIN_ACTIVITY);
        return false;
    }

    /**
     * 同 isLoginAndGo
     */
    public static boolean isGoLogin(Context context) {
        return isLoginAndGo(context);
    }

    /**
     * 是否已完善注册资料（用户信息 is_register_info 为 "Y"）；没有时 go 为 true 则打开完善资料页
     */
    public static boolean is_register_info(Context context, boolean go) {
        // The match is exact and case-sensitive: "y" or a missing field counts as incomplete.
        if ("Y".equals(LxStorageUtils.getUserInfo(context, "is_register_info"))) {
            return true;
        }
        if (go) {
            startActivity(context, REGISTER_INFO_ACTIVITY);
        }
        return false;
    }

    /**
     * 用户信息中的 permission 对象（key -> "Y"/"N"）里 key 为 "Y" 时有权限；
     * 否则 showMsg 为 true 时提示，返回 false
     */
    public static boolean isPermission(Context context, String key, boolean showMsg) {
        String permission = LxStorageUtils.getUserInfo(context, "permission");
        if (StringUtil.isNotNull(permission)) {
            try {
                // The stored permission text is parsed on every call. For example, with
                // {"a":"Y","b":"N"}, key "a" gives true and key "b" gives false. Malformed text
                // throws, is caught here and ends as false.
                JSONObject object = JSON.parseObject(permission);
                if (object != null && "Y".equals(object.getString(key))) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (showMsg) {
            ToastUtils.toastShort("暂无权限，请联系客服");
        }
        return false;
    }

    /**
     * 打开与客服 QQ 的聊天
     */
    public static void contactKf(String qq, Context context) {
        // "system_null" is the placeholder that LxStorageUtils.getSystemInfo returns when nothing
        // is cached. Passing that result straight in therefore shows the toast instead of opening
        // the chat.
        if (StringUtil.isNull(qq) || "system_null".equals(qq)) {
            ToastUtils.toastShort("暂无客服QQ，请稍后再试");
            return;
        }
        try {
            // When no installed app handles this scheme, startActivity throws
            // ActivityNotFoundException, which the catch turns into a toast.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
            start(context, intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.toastShort("请先安装QQ");
        }
    }

    public static void setImage(Context context, String url, ImageView imageView) {
        // Glide.with ties the load to the lifecycle of the context when it is an activity.
        Glide.with(context).load(url).into(imageView);
    }

    public static void setImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 复制到剪贴板
     */
    public static void copyContent(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "content" is only the clip's label; the copied text is content.
        clipboard.setPrimaryClip(ClipData.newPlainText("content", content));
        ToastUtils.toastShort("复制成功");
    }

    /**
     * 打开 QQ，没有时打开 TIM
     */
    public static void openQQorTim(Context context) {
        // The second package is tried only when the first has no launch intent, because of
        // short-circuit evaluation.
        if (!openApp(context, "com.tencent.mobileqq") && !openApp(context, "com.tencent.tim")) {
            ToastUtils.toastShort("请先安装QQ或TIM");
        }
    }

    /**
     * 打开微信
     */
    public static void openWx(Context context) {
        if (!openApp(context, "com.tencent.mm")) {
            ToastUtils.toastShort("请先安装微信");
        }
    }

    private static boolean openApp(Context context, String packageName) {
        // The launch intent is null when the package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        start(context, intent);
        return true;
    }

    /**
     * 金额前的人民币符号
     */
    public static String getRMB() {
        return "¥";
    }

    /**
     * 四舍五入保留两位小数
     */
    public static double getDouble(double value) {
        // The value goes through Double.toString so that 2.675 rounds to 2.68. new
        // BigDecimal(2.675) holds 2.67499… and would give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 支付密码加密（SHA1 小写十六进制），请求里同时传 pwd_type=sha1
     */
    public static String getPayPwEncrypt(Context context, String password) {
        // The result depends only on password.
        return EncryptUtils.encrypt("SHA1", password);
    }

    /**
     * 软键盘显示时将其收起，返回是否收起了软键盘
     */
    public static boolean hideSoftInput(Activity activity) {
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        View view = activity.getCurrentFocus();
        if (view == null) {
            return false;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns true only when the keyboard was actually showing and got hidden.
        return manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
