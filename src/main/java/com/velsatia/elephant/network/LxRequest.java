/*
 * Posts form fields on a new background thread and delivers the parsed JSON reply to a caller
 * Handler. request() copies the params, adds the stored token and may show a loading dialog; a
 * worker thread then runs post() and hands the result to the main looper, where the loading dialog
 * is closed before anything else. The helper methods below only build parameter maps for fixed
 * endpoints and call request(). The shared instance keeps no per-request state; each call gets its
 * own form map and thread.
 */
package com.velsatia.elephant.network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.utils.FileUtil;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.ProgressDialogHelper;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网络请求：参数以表单 POST 到 url（已登录时带上 token），在子线程中执行；
 * 回复用 fastjson 解析成 JSONObject，在主线程发给 handler，msg.what = 2145 + what，msg.obj = 整个回复，
 * 不论 status 是多少。网络失败或回复不是 JSON 时不发消息，只提示用户。
 */
public class LxRequest {

    /**
     * Eagerly created single instance with no fields.
     */
    private static LxRequest instance = new LxRequest();

    private LxRequest() {
    }

    public static LxRequest getInstance() {
        return instance;
    }

    /**
     * @param showLoading 请求期间显示加载框
     * @param loadingText 加载框文字，空时为默认文字
     * @param flag        调用方的标记，这里不使用
     */
    public void request(final Context context, final String url, Map<String, String> params, final Handler handler,
                        final int what, boolean showLoading, String loadingText, boolean flag) {
        // The caller's map is copied, so adding the token never changes it; a null map sends just
        // the token, if one is stored.
        final Map<String, String> form = new LinkedHashMap<>();
        if (params != null) {
            form.putAll(params);
        }
        String token = LxStorageUtils.getToken(context);
        // A token the caller already put in params, even an empty one, is kept.
        if (StringUtil.isNotNull(token) && !form.containsKey("token")) {
            form.put("token", token);
        }
        // The loading dialog needs an Activity; with any other Context it is skipped even when
        // asked for.
        final boolean loading = showLoading && context instanceof Activity;
        if (loading) {
            ProgressDialogHelper.show((Activity) context, loadingText);
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject result = post(url, form);
                // The loading dialog and the failure toast are handled on the main thread; the
                // message itself is delivered on the handler's own looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Closed before the null checks, so the loading dialog also closes when no
                        // handler is given or the request failed.
                        if (loading) {
                            ProgressDialogHelper.dismissDialog();
                        }
                        // A null handler, as in registerAlipush, drops the reply and also the
                        // failure toast.
                        if (handler == null) {
                            return;
                        }
                        if (result == null) {
                            ToastUtils.toastShort("网络连接失败，请稍后重试");
                            return;
                        }
                        // The offset means what 1 arrives as 2146 and what 2 as 2147; the status
                        // field is not checked here.
                        Message msg = handler.obtainMessage(2145 + what, result);
                        handler.sendMessage(msg);
                    }
                });
            }
        });
        // Marked daemon, so it does not keep the VM from exiting.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * 表单 POST，返回解析后的回复；失败时返回 null
     */
    private static JSONObject post(String url, Map<String, String> form) {
        HttpURLConnection connection = null;
        try {
            // Builds key=value pairs joined by & in the form's iteration order, both sides
            // URL-encoded as UTF-8; a null value is sent as empty. Example: type "a b" becomes
            // type=a+b.
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : form.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                String value = entry.getValue() == null ? "" : entry.getValue();
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            // 15 s to connect and 30 s to read; going past either throws and yields null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            // From status 400 up the error stream is read, so a JSON error body still reaches the
            // handler; getErrorStream may return null, which yields null.
            InputStream in = code >= HttpURLConnection.HTTP_BAD_REQUEST ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            FileUtil.copy(in, bytes);
            in.close();
            // Any failure here or above, including a body fastjson cannot parse into an object, is
            // caught and yields null.
            return JSON.parseObject(bytes.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection is released on every path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 发送短信验证码
     *
     * @param imgCode 图形验证码（没有时为 ""）
     * @param type    register / bind_mobile / unbind_mobile / reset_payword
     */
    public void getCodeRequest(Context context, String mobile, String imgCode, String type, Handler handler, int what) {
        // Always asks for the loading dialog, which shows when context is an Activity.
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("img_code", imgCode);
        map.put("type", type);
        request(context, WebUrl.METHOD_SENDCODE, map, handler, what, true, "", false);
    }

    /**
     * 校验短信验证码，成功时回复 data.verify_code
     */
    public void check_verification(Context context, String code, String mobile, Handler handler, int what) {
        Map<String, String> map = new HashMap<>();
        map.put("captcha", code);
        map.put("mobile", mobile);
        request(context, WebUrl.METHOD_CHECKCODE, map, handler, what, true, "", false);
    }

    /**
     * 退出登录
     */
    public void loginOut(Context context, Handler handler, int what) {
        // Sends no fields besides the token that request() adds.
        request(context, WebUrl.METHOD_LOGIN_OUT, new HashMap<String, String>(), handler, what, true, "", false);
    }

    /**
     * 登录后登记本机的推送设备号，不需要回复
     */
    public void registerAlipush(Context context) {
        // Passes a null handler and no loading, so nothing is shown and the reply is dropped.
        Map<String, String> map = new HashMap<>();
        map.put("device_id", LxUtils.getAndroidId(context));
        map.put("platform", "android");
        request(context, WebUrl.METHOD_REGISTER_ALI_PUSH, map, null, 0, false, "", false);
    }

    /**
     * 获取用户信息（account/info）
     */
    public static void getUserInfoRequest(Context context, Handler handler, int what, boolean showLoading, boolean flag) {
        // Only showLoading is left to the caller; the token is added by request().
        getInstance().request(context, WebUrl.METHOD_GETINFO, new HashMap<String, String>(), handler, what, showLoading, "", flag);
    }

    /**
     * 获取系统信息（system_info）
     */
    public static void getSystemInfoRequest(Context context, Handler handler, int what) {
        getInstance().request(context, WebUrl.METHOD_SYSTEM_INFO, new HashMap<String, String>(), handler, what, false, "", false);
    }

    /**
     * 获取游戏列表（order/server_code），data 为游戏数组
     */
    public static void getGameInfoRequest(Context context, Handler handler, int what) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "");
        // type is sent as an empty string, and no loading dialog is shown.
        getInstance().request(context, WebUrl.METHOD_SERVICECODE, map, handler, what, false, "", false);
    }
}
