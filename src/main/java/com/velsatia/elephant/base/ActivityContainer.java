/*
 * Keeps an ordered list of live activities, appended as each page is created and removed as it is
 * destroyed by BaseActivity, so the last entry is the newest page and exit can finish them all.
 * The single instance is created eagerly and shared across the process.
 */
package com.velsatia.elephant.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录已打开的 Activity，用于取得栈顶页面和退出应用。
 */
public class ActivityContainer {

    private static ActivityContainer instance = new ActivityContainer();

    private final List<Activity> activityList = new ArrayList<>();

    private ActivityContainer() {
    }

    public static ActivityContainer getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        activityList.add(activity);
    }

    public void remove(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 最后打开且还未销毁的 Activity，没有时为 null
     */
    public Activity getTop() {
        if (activityList.isEmpty()) {
            return null;
        }
        return activityList.get(activityList.size() - 1);
    }

    /**
     * 关闭所有已记录的 Activity
     */
    public void exit() {
        // Iterates over a copy, because finishing can lead to remove calls on the live list;
        // activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }
}
