/*
 * Tracks one shared loading dialog in a static field. show reuses it when it is already up for the
 * same activity and only swaps the text. Otherwise show closes it and opens a new one.
 * dismissDialog always closes on the main thread.
 */
package com.velsatia.elephant.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * 加载中对话框（同一时间只有一个）。dismissDialog 可在任意线程调用。
 */
public class ProgressDialogHelper {

    private static ProgressDialog dialog;

    public static void show(Activity activity) {
        show(activity, "");
    }

    /**
     * 显示加载框，text 为空时显示“加载中...”
     */
    public static void show(Activity activity, String text) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String message = StringUtil.isNull(text) ? "加载中..." : text;
        // The owner check keeps a dialog that belongs to another activity's window from being
        // reused.
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            dialog.setMessage(message);
            return;
        }
        closeDialog();
        dialog = open(activity, message);
        // Recording the owner is what makes the reuse check above possible next time.
        dialog.setOwnerActivity(activity);
    }

    /**
     * 新建并显示一个点击外部不消失的等待框（也用于 LoginProgressDialogHelper）
     */
    static ProgressDialog open(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 关闭等待框（null 时什么都不做）
     */
    static void close(ProgressDialog dialog) {
        if (dialog != null) {
            try {
                // dismiss can throw when the dialog's window has already gone with its activity;
                // that case is caught here.
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void dismissDialog() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            closeDialog();
        } else {
            // From other threads, the close is posted, so it runs later on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    closeDialog();
                }
            });
        }
    }

    private static void closeDialog() {
        close(dialog);
        // Clearing the field makes the next show open a new dialog.
        dialog = null;
    }
}
