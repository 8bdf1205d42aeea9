/*
 * Reports a tap as fast when less than 500 ms have passed since the previous call. Every call
 * resets the clock, fast or not.
 */
package com.velsatia.elephant.utils;

import android.os.SystemClock;

/**
 * 防止快速重复点击
 */
public class ClickUtils {

    // 两次点击的最小间隔
    private static final long MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starting at -500 makes the first call slow even at boot: 0 minus -500 gives 500, which is
     * not under 500.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /**
     * 距上一次点击不足 500ms 时返回 true
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        boolean fast = time - lastClickTime < MIN_CLICK_DELAY_TIME;
        lastClickTime = time;
        return fast;
    }
}
