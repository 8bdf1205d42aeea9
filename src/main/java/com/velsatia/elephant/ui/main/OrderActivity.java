/*
 * Hosts the two order lists in one container, both added at creation with one hidden, so switching
 * tabs hides and shows the same fragment instances instead of rebuilding them. The shown tab index
 * lives in current, which the start extra sets and FragmentTabs updates on each switch.
 */
package com.velsatia.elephant.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.base.FragmentTabs;

/**
 * 我的订单: the taken orders (FragmentSd) and the published ones (FragmentPub) as two tabs,
 * switched with hide/show. "from_type" = "pub" opens on the published orders. Back closes it.
 */
public class OrderActivity extends BaseActivity {

    private Fragment[] fragments;
    private TextView[] tabs;
    /**
     * 0 for taken orders, 1 for published; it indexes both arrays, which share that order.
     */
    private int current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        setTitle("我的订单");
        tabs = new TextView[]{
                (TextView) findViewById(R.id.tv_order_tab_sd),
                (TextView) findViewById(R.id.tv_order_tab_pub)};
        fragments = new Fragment[]{new FragmentSd(), new FragmentPub()};
        if ("pub".equals(getIntent().getStringExtra("from_type"))) {
            current = 1;
        }
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_order_content, fragments[0])
                .add(R.id.fl_order_content, fragments[1])
                .hide(fragments[1 - current])
                .commit();
        FragmentTabs.setTabColor(tabs, current);
    }

    public void click(View view) {
        // Handles the two tab labels; taps on any other id change nothing.
        switch (view.getId()) {
            case R.id.tv_order_tab_sd:
                showTab(0);
                break;
            case R.id.tv_order_tab_pub:
                showTab(1);
                break;
        }
    }

    private void showTab(int index) {
        // FragmentTabs returns the index now shown, stored so the next switch hides the right
        // fragment.
        current = FragmentTabs.showTab(this, fragments, tabs, current, index);
    }
}
