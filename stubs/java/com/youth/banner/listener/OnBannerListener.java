/*
 * Stand-in for com.youth.banner.listener.OnBannerListener (the Banner library, which no registry
 * here serves). Own code written from its callers (FragmentMain).
 */
package com.youth.banner.listener;

/** Told which banner image was tapped: its index in the list given to Banner.setImages. */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
