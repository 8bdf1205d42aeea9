/*
 * Stand-in for com.youth.banner.Transformer (the Banner library, which no registry here serves).
 * Own code written from its callers (FragmentMain passes Transformer.Accordion to
 * Banner.setBannerAnimation).
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/** Page animations for {@link Banner#setBannerAnimation(Class)}. */
public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Accordion = AccordionTransformer.class;

    /** Pages fold towards their outer edge as they leave, like the bellows of an accordion. */
    public static class AccordionTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setScaleX(1f);
                return;
            }
            page.setPivotY(page.getHeight() / 2f);
            if (position < 0) {
                page.setPivotX(page.getWidth());
                page.setScaleX(1f + position);
            } else {
                page.setPivotX(0f);
                page.setScaleX(1f - position);
            }
        }
    }
}
