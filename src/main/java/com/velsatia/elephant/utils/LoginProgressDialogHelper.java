/*
 * Shows a login or registration wait dialog held in its own static field, separate from
 * ProgressDialogHelper's. It is built and closed through that class's package-level open and close
 * helpers.
 */
package com.velsatia.elephant.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 登录、注册时的等待框
 */
public class LoginProgressDialogHelper {

    private static ProgressDialog dialog;

    public static void show(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissDialog();
        dialog = ProgressDialogHelper.open(activity, msg);
    }

    public static void dismissDialog() {
        ProgressDialogHelper.close(dialog);
        dialog = null;
    }
}
