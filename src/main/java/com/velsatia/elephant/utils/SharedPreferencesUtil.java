/*
 * Reads and writes boolean and string settings in one private preferences file. The boolean
 * methods use the Context they are given, while the string methods use the application context, so
 * both sets reach the same file.
 */
package com.velsatia.elephant.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velsatia.elephant.base.ElephantApplication;

/**
 * 应用设置的简单存取
 */
public class SharedPreferencesUtil {

    private static final String PREF_NAME = "elephant_pref";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory values at once and writes the file in the background.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getPrefString(String key, String defaultValue) {
        return getPreferences(ElephantApplication.getContext()).getString(key, defaultValue);
    }

    public static void setPrefString(String key, String value) {
        getPreferences(ElephantApplication.getContext()).edit().putString(key, value).apply();
    }
}
