/*
 * Switches tab pages by hiding the current fragment and showing the chosen one in one transaction,
 * then recolours the labels. The caller keeps the returned index as its new current position.
 */
package com.velsatia.elephant.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.velsatia.elephant.R;

/**
 * 标签页切换（主页、我的订单）：fragments 与 tabs 一一对应，用 hide/show 切换；
 * 选中的标签文字为 app_color，其余为 color2。
 */
public class FragmentTabs {

    /**
     * 从 current 切到 index（相同时什么都不做），返回切换后的位置
     */
    public static int showTab(FragmentActivity activity, Fragment[] fragments, TextView[] tabs, int current, int index) {
        if (index == current) {
            return current;
        }
        // fragments and tabs share indexes, and both current and index must be valid positions in
        // them.
        activity.getSupportFragmentManager().beginTransaction()
                .hide(fragments[current])
                .show(fragments[index])
                .commit();
        setTabColor(tabs, index);
        return index;
    }

    public static void setTabColor(TextView[] tabs, int current) {
        for (int i = 0; i < tabs.length; i++) {
            // For example, with three tabs and current 1, tab 1 gets app_color and tabs 0 and 2
            // get color2.
            tabs[i].setTextColor(tabs[i].getResources().getColor(i == current ? R.color.app_color : R.color.color2));
        }
    }
}
