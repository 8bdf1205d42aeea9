/*
 * Persists user fields, the system info object and the game list as strings in two private
 * SharedPreferences files. Keeping user data and system data apart lets logging out clear the user
 * file alone. Getters read the cache synchronously. When given a Handler they also start a network
 * refresh through LxRequest. The value returned is the previously cached one, not the refreshed
 * one.
 */
package com.velsatia.elephant.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.network.LxRequest;

import java.util.Map;

/**
 * 本地保存的用户信息、系统信息和游戏列表
 */
public class LxStorageUtils {

    /**
     * User fields live in this file, so cleanMySave can wipe it without touching system data.
     */
    private static final String PREF_USER = "lx_user_info";
    private static final String PREF_SYSTEM = "lx_system_info";
    private static final String KEY_SYSTEM_INFO = "system_info";
    private static final String KEY_GAME_SERVER_INFO = "game_server_info";
    /** 没有缓存的系统信息时 getSystemInfo 的返回值 */
    private static final String SYSTEM_NULL = "system_null";

    private static SharedPreferences userPreferences(Context context) {
        return context.getSharedPreferences(PREF_USER, Context.MODE_PRIVATE);
    }

    private static SharedPreferences systemPreferences(Context context) {
        return context.getSharedPreferences(PREF_SYSTEM, Context.MODE_PRIVATE);
    }

    /**
     * 保存用户信息：data 的每个字段按字符串保存（对象、数组保存为 JSON 文本）
     */
    public static void saveUserInfo(Context context, JSONObject data) {
        if (data == null) {
            return;
        }
        // One editor is shared by all fields and committed once. apply updates memory immediately
        // and writes to disk asynchronously.
        SharedPreferences.Editor editor = userPreferences(context).edit();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            // A null value is stored as "", which getUserInfo cannot tell apart from a missing
            // key. A nested value such as permission {"a":"Y"} is stored as the text {"a":"Y"},
            // which LxUtils.isPermission parses back.
            editor.putString(entry.getKey(), value == null ? "" : value.toString());
        }
        // Keys absent from data keep whatever an earlier save stored.
        editor.apply();
    }

    public static void setUserInfo(Context context, String key, String value) {
        userPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * 用户信息的一个字段，没有时返回 ""
     */
    public static String getUserInfo(Context context, String key) {
        return userPreferences(context).getString(key, "");
    }

    public static String getToken(Context context) {
        return getUserInfo(context, "token");
    }

    /**
     * 清除用户信息和登录状态（系统信息保留）
     */
    public static void cleanMySave(Context context) {
        // Clearing removes every user key, including token, so LxUtils.isLogin returns false
        // afterwards.
        userPreferences(context).edit().clear().apply();
    }

    /**
     * 保存系统信息（system_info 的 data）
     */
    public static void saveSystemInfo(Context context, JSONObject data) {
        if (data == null) {
            return;
        }
        // The whole object is stored as one JSON string, replacing any previous one.
        systemPreferences(context).edit().putString(KEY_SYSTEM_INFO, data.toJSONString()).apply();
    }

    /**
     * 缓存的系统信息："all" 返回整个 JSON 文本，其他 key 返回该字段（对象、数组为 JSON 文本）；
     * 没有缓存或没有该字段时返回 "system_null"。
     * handler 不为 null 时同时请求最新系统信息，回复 2145 + what。
     */
    public static String getSystemInfo(Context context, String key, Handler handler, int what) {
        if (handler != null) {
            // The refresh is only started here; the method does not wait for it before reading the
            // cache.
            LxRequest.getSystemInfoRequest(context, handler, what);
        }
        String all = systemPreferences(context).getString(KEY_SYSTEM_INFO, null);
        if (all == null) {
            return SYSTEM_NULL;
        }
        if ("all".equals(key)) {
            return all;
        }
        // The cached text is parsed again on each call. For example, with {"a":1} cached, key "a"
        // returns "1".
        Object value = JSON.parseObject(all).get(key);
        if (value == null) {
            return SYSTEM_NULL;
        }
        return value.toString();
    }

    /**
     * 保存游戏列表
     */
    public static void saveGameServerInfo(Context context, JSONArray data) {
        if (data == null) {
            return;
        }
        // The whole array is stored as one JSON string, replacing the previous list.
        systemPreferences(context).edit().putString(KEY_GAME_SERVER_INFO, data.toJSONString()).apply();
    }

    /**
     * 缓存的游戏列表，没有时返回 null。handler 不为 null 时同时请求最新游戏列表，回复 2145 + what。
     */
    public static JSONArray getGameServerInfo(Context context, Handler handler, int what) {
        if (handler != null) {
            LxRequest.getGameInfoRequest(context, handler, what);
        }
        String list = systemPreferences(context).getString(KEY_GAME_SERVER_INFO, null);
        if (list == null) {
            return null;
        }
        // A new array is parsed on every call, so changes a caller makes to it do not reach the
        // cache.
        return JSON.parseArray(list);
    }
}
