/*
 * Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator (the
 * MagicIndicator library, which no registry here serves). Own code written from its callers
 * (FragmentMessage).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles from a {@link CommonNavigatorAdapter}, without an indicator. The titles keep their
 * own width and the row scrolls to keep the selected title in view (this stand-in has no adjust
 * mode, where they would share the width). Page events come from the MagicIndicator holding it.
 */
public class CommonNavigator extends FrameLayout {

    private final HorizontalScrollView scrollView;
    private final LinearLayout titleContainer;
    private final List<View> titleViews = new ArrayList<>();
    private int selected;
    private float lastScrollPosition;

    public CommonNavigator(Context context) {
        super(context);
        scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(titleContainer, new HorizontalScrollView.LayoutParams(
                HorizontalScrollView.LayoutParams.WRAP_CONTENT, HorizontalScrollView.LayoutParams.MATCH_PARENT));
    }

    /** Accepted; the titles always keep their own width (see the class comment). */
    public void setAdjustMode(boolean adjustMode) {
    }

    /**
     * The adapter is read only once, here. The library's CommonNavigator registers an observer on
     * its adapter and rebuilds the titles on notifyDataSetChanged, which this stub's adapter does
     * not have. A changed title list therefore needs another setAdapter call.
     */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        titleContainer.removeAllViews();
        titleViews.clear();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titleContainer.addView(title, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            titleViews.add(title);
        }
        if (selected >= count) {
            selected = 0;
        }
        lastScrollPosition = selected;
        onPageSelected(selected);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titleViews.size();
        float now = position + positionOffset;
        boolean leftToRight = now < lastScrollPosition;
        lastScrollPosition = now;
        if (positionOffset > 0 && position + 1 < count) {
            IPagerTitleView left = (IPagerTitleView) titleViews.get(position);
            IPagerTitleView right = (IPagerTitleView) titleViews.get(position + 1);
            if (leftToRight) {
                left.onEnter(position, count, 1 - positionOffset, true);
                right.onLeave(position + 1, count, 1 - positionOffset, true);
            } else {
                left.onLeave(position, count, positionOffset, false);
                right.onEnter(position + 1, count, positionOffset, false);
            }
        }
    }

    public void onPageSelected(int position) {
        selected = position;
        int count = titleViews.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titleViews.get(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (position >= 0 && position < count) {
            final View title = titleViews.get(position);
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    int center = (title.getLeft() + title.getRight()) / 2;
                    scrollView.smoothScrollTo(center - scrollView.getWidth() / 2, 0);
                }
            });
        }
    }
}
