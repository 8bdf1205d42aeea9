/*
 * Stand-in for com.flyco.tablayout.listener.OnTabSelectListener (the FlycoTabLayout library, which
 * no registry here serves). Own code written from its callers (the Extend screens).
 */
package com.flyco.tablayout.listener;

/** Told when a tab of a {@link com.flyco.tablayout.CommonTabLayout} is tapped. */
public interface OnTabSelectListener {

    /** Another tab than the selected one was tapped; it is now selected. */
    void onTabSelect(int position);

    /** The tab that was already selected was tapped again. */
    void onTabReselect(int position);
}
