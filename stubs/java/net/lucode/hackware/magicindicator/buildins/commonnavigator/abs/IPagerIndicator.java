/*
 * Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator (the
 * MagicIndicator library, which no registry here serves). Own code written from its callers
 * (FragmentMessage).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * The mark drawn under the titles of a
 * {@link net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator}; only the
 * type of CommonNavigatorAdapter.getIndicator, which its caller answers with null.
 */
public interface IPagerIndicator {
}
