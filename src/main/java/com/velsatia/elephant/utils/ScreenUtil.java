/*
 * Reads the default display's size in pixels through the activity's window manager and returns it
 * as {width, height}.
 */
package com.velsatia.elephant.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    /**
     * 屏幕宽高（像素），返回 {宽, 高}
     */
    public static int[] getScreenPixel(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
