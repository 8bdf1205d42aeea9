/*
 * Stand-in for com.yyydjk.library.DropDownMenu (the DropDownMenu library, which no registry here
 * serves). Own code written from its callers (FragmentHall, ActivityActivity): only the members
 * they call.
 */
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A strip of tabs over a content view. Tapping a tab opens its panel under the strip, over the
 * content; tapping the same tab again, the dimmed content, or calling {@link #closeMenu()} closes it.
 * In the strip, tabs and dividers alternate: tab i is child 2·i.
 */
public class DropDownMenu extends LinearLayout {

    private static final int COLOR_TAB_NORMAL = 0xFF333333;
    private static final int COLOR_TAB_SELECTED = 0xFFFF7F00;
    private static final int COLOR_DIVIDER = 0xFFDDDDDD;
    private static final int COLOR_MASK = 0x88888888;

    private final LinearLayout tabStrip;
    private final FrameLayout container;
    private final View mask;
    private final FrameLayout panels;

    /** Child index in the strip of the open tab, or -1 when no panel is open. */
    private int currentTab = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(HORIZONTAL);
        tabStrip.setBackgroundColor(Color.WHITE);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        View line = new View(context);
        line.setBackgroundColor(COLOR_DIVIDER);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        container = new FrameLayout(context);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mask = new View(context);
        mask.setBackgroundColor(COLOR_MASK);
        mask.setVisibility(GONE);
        mask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });

        panels = new FrameLayout(context);
        panels.setVisibility(GONE);
    }

    /**
     * Builds one tab per header, with popupViews[i] as the panel of tab i, over contentView.
     * Calling it again replaces everything.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        closeMenu();
        tabStrip.removeAllViews();
        panels.removeAllViews();
        container.removeAllViews();

        for (int i = 0; i < tabTexts.size(); i++) {
            if (i > 0) {
                View divider = new View(getContext());
                divider.setBackgroundColor(COLOR_DIVIDER);
                LayoutParams lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
                lp.topMargin = dp(10);
                lp.bottomMargin = dp(10);
                tabStrip.addView(divider, lp);
            }
            final TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setTextColor(COLOR_TAB_NORMAL);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(tabStrip.indexOfChild(tab));
                }
            });
            tabStrip.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

            View panel = popupViews.get(i);
            detach(panel);
            panel.setVisibility(GONE);
            panels.addView(panel, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }

        detach(contentView);
        container.addView(contentView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(mask, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(panels, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /** Renames the open tab; does nothing when no panel is open. */
    public void setTabText(String text) {
        if (currentTab != -1) {
            ((TextView) tabStrip.getChildAt(currentTab)).setText(text);
        }
    }

    /** Renames the tab at this child index of the strip (tab i is child 2·i). */
    public void setTabText(String text, int childIndex) {
        ((TextView) tabStrip.getChildAt(childIndex)).setText(text);
    }

    /** True while a panel is open. */
    public boolean isShowing() {
        return currentTab != -1;
    }

    /** Closes the open panel, if any. */
    public void closeMenu() {
        if (currentTab != -1) {
            ((TextView) tabStrip.getChildAt(currentTab)).setTextColor(COLOR_TAB_NORMAL);
            currentTab = -1;
        }
        for (int i = 0; i < panels.getChildCount(); i++) {
            panels.getChildAt(i).setVisibility(GONE);
        }
        panels.setVisibility(GONE);
        mask.setVisibility(GONE);
    }

    /** Opens the panel of the tab at this child index, or closes it when it is the open one. */
    private void switchTab(int childIndex) {
        if (childIndex == currentTab) {
            closeMenu();
            return;
        }
        closeMenu();
        currentTab = childIndex;
        ((TextView) tabStrip.getChildAt(childIndex)).setTextColor(COLOR_TAB_SELECTED);
        panels.getChildAt(childIndex / 2).setVisibility(VISIBLE);
        panels.setVisibility(VISIBLE);
        mask.setVisibility(VISIBLE);
    }

    /** Takes the view out of its parent, if it has one. */
    private static void detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
