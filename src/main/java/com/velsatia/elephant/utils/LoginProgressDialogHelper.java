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
        dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismissDialog() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog = null;
        }
    }
}
