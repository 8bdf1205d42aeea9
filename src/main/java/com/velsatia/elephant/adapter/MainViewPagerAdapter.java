/*
 * Serves a fixed list of fragments to a ViewPager by position; a null list gives no pages.
 */
package com.velsatia.elephant.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one per fragment of the given list.
 */
public class MainViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public MainViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when the FragmentManager holds no fragment
        // for it yet.
        return list.get(position);
    }

    @Override
    public int getCount() {
        return null != list ? list.size() : 0;
    }
}
