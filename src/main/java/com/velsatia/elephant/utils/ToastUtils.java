/*
 * Shows a short toast through the application context, so callers need no activity.
 */
package com.velsatia.elephant.utils;

import android.widget.Toast;

import com.velsatia.elephant.base.ElephantApplication;

/**
 * Toast 提示（使用 Application Context，须在主线程调用）
 */
public class ToastUtils {

    public static void toastShort(String msg) {
        Toast.makeText(ElephantApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
