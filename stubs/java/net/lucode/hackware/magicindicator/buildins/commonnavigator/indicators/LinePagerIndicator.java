/*
 * Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
 * (the MagicIndicator library, which no registry here serves). Own code written from its callers
 * (FragmentMessage).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * The line under the selected title. Its only caller builds one and then hands CommonNavigator no
 * indicator (getIndicator returns null), so this stand-in is never shown and draws nothing: the
 * setters accept their values and keep none.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;

    public LinePagerIndicator(Context context) {
        super(context);
    }

    /** Accepted; MODE_MATCH_EDGE or MODE_WRAP_CONTENT. */
    public void setMode(int mode) {
    }

    /** Accepted; the colours of the line. */
    public void setColors(Integer... colors) {
    }
}
