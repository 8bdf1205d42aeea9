/*
 * Stand-in for com.flyco.tablayout.listener.CustomTabEntity (the FlycoTabLayout library, which no
 * registry here serves). Own code written from its callers: widget.tab.TabEntity implements it.
 */
package com.flyco.tablayout.listener;

/**
 * One tab of a {@link com.flyco.tablayout.CommonTabLayout}: its title and its icons (drawable ids)
 * for the selected and unselected states.
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
