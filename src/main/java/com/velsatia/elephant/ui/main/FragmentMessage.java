/*
 * Message tab that pages between three child fragments, for order, activity and system messages in
 * that order, under a scrolling tab strip. onCreateView builds the children, then the tab strip
 * from the main_tab_title string array, then the ViewPager; ViewPagerHelper keeps the selected tab
 * and page in step. onHiddenChanged keeps the shared Constants.IS_FRAGMENT_MESSAGE_SHOWING flag
 * current and reloads the order child each time the tab is shown. onKeyDown reads that flag to
 * decide whether back presses count toward exiting.
 */
package com.velsatia.elephant.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.MainViewPagerAdapter;
import com.velsatia.elephant.base.ActivityContainer;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FragmentMessage extends Fragment {
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager_main)
    ViewPager viewPager_main;

    /**
     * Timestamps for the double-press back check, as on the home tab; secondTime starts at 0, so
     * the first press always shows the hint.
     */
    private long firstTime;
    private long secondTime;
    private long spaceTime;

    private View view;
    private MainViewPagerAdapter adapter_pager;

    /**
     * Child pages in tab order. Page i must match tab_titles[i], since tapping a tab selects the
     * page at its own index.
     */
    private List<Fragment> list_fragment = new ArrayList<>();
    /**
     * The children are kept as fields so onHiddenChanged can reach the order page directly.
     */
    FragmentMessageActivity fragmentMessageActivity;
    FragmentMessageSystem fragmentMessageSystem;
    FragmentMessageOrder fragmentMessageOrder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        initFR();
        initIndicator();
        initViewPager();
        return view;
    }

    private void initFR() {
        // Cleared first so that rebuilding the view does not append a second set of children.
        list_fragment.clear();
        fragmentMessageOrder = new FragmentMessageOrder();
        fragmentMessageActivity = new FragmentMessageActivity();
        fragmentMessageSystem = new FragmentMessageSystem();
        list_fragment.add(fragmentMessageOrder);
        list_fragment.add(fragmentMessageActivity);
        list_fragment.add(fragmentMessageSystem);
    }

    private void initViewPager() {
        // setOffscreenPageLimit(3) covers every neighbour of any of the three pages, so all of
        // them stay alive once created.
        adapter_pager = new MainViewPagerAdapter(getChildFragmentManager(), list_fragment);
        viewPager_main.setAdapter(adapter_pager);
        viewPager_main.setOffscreenPageLimit(3);
        adapter_pager.notifyDataSetChanged();
    }

    private void initIndicator() {
        // The tab count comes from this string array, not from list_fragment.
        final String[] tab_titles = getResources().getStringArray(R.array.main_tab_title);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Without adjust mode, tabs keep their own width and the strip scrolls instead of
        // stretching them to fill it.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tab_titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white_6));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white));
                simplePagerTitleView.setTextSize(18);
                // Titles get one space of padding on each side; tapping a tab selects the page
                // with the same index.
                simplePagerTitleView.setText(" " + tab_titles[index] + " ");
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        viewPager_main.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                linePagerIndicator.setColors(getResources().getColor(R.color.white));
                return null;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager_main);
        viewPager_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 退出APP部分
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same double-press rule as the home tab, gated on the message flag. A first press, or one
        // more than 2000 ms after the last, shows the hint and returns false; a second press
        // within 2000 ms exits. Every other case returns true.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //双击判断是否退出
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    //消息页面才响应双击退出应用
                    if (Constants.IS_FRAGMENT_MESSAGE_SHOWING) {
                        //双击退出应用
                        firstTime = System.currentTimeMillis();
                        spaceTime = firstTime - secondTime;
                        secondTime = firstTime;
                        if (spaceTime > 2 * 1000) {
                            ToastUtils.toastShort("点击第二次退出");
                            return false;
                        } else {
                            //退出程序
                            ActivityContainer.getInstance().exit();
                            System.exit(0);
                        }
                    }
                }
        }
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing the tab sets the flag and asks the order child to reload its list and re-check
        // login. The null check covers a call before onCreateView has built the children.
        super.onHiddenChanged(hidden);
        if (hidden) {
            Constants.IS_FRAGMENT_MESSAGE_SHOWING = false;
        } else {
            Constants.IS_FRAGMENT_MESSAGE_SHOWING = true;
            if (fragmentMessageOrder != null) {
                fragmentMessageOrder.refreshList();
                fragmentMessageOrder.checkLogin();
            }
        }
    }
}
