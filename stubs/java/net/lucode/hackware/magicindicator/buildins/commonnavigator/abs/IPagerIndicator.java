/*
 * Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator (the
 * MagicIndicator library, which no registry here serves). Own code written from its callers
 * (FragmentMessage).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark drawn under the titles of a
 * {@link net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator} (a View).
 */
public interface IPagerIndicator {

    /** The title views it marks, in page order, laid out in the same parent as the indicator. */
    void setTitleViews(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
