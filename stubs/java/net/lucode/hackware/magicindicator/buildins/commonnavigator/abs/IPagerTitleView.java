/*
 * Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView (the
 * MagicIndicator library, which no registry here serves). Own code written from its callers
 * (FragmentMessage; widget.ScaleTransitionPagerTitleView through SimplePagerTitleView).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A title of a {@link net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator},
 * told by it how the pager moves.
 */
public interface IPagerTitleView {

    /** The page of this title became the selected one. */
    void onSelected(int index, int totalCount);

    /** Another page than the one of this title became the selected one. */
    void onDeselected(int index, int totalCount);

    /**
     * While the pager scrolls away from this title's page: leavePercent goes from 0 (fully shown)
     * to 1 (fully left). leftToRight is true when the pager moves towards the page on the left.
     */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /**
     * While the pager scrolls towards this title's page: enterPercent goes from 0 (not shown) to 1
     * (fully shown). leftToRight is true when the pager moves towards the page on the left.
     */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
