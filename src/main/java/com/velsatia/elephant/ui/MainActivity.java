package com.velsatia.elephant.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.base.FragmentTabs;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.ui.main.FragmentHall;
import com.velsatia.elephant.ui.main.FragmentMain;
import com.velsatia.elephant.ui.main.FragmentMessage;
import com.velsatia.elephant.ui.main.FragmentMy;

/**
 * 主页: the bottom tabs 首页 / 大厅 / 消息 / 我的, switched with hide/show so each fragment's
 * onHiddenChanged runs. The int extra "tag" picks a tab by its number (1 首页 ... 3 消息, 4 我的),
 * also when the activity is brought back by a new intent; Constants.MAIN_MSG_ISGOTO opens 消息
 * once. Key presses go to the shown fragment, whose second Back within 2 s exits the app.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private FragmentMain fragmentMain;
    private FragmentHall fragmentHall;
    private FragmentMessage fragmentMessage;
    private FragmentMy fragmentMy;
    private Fragment[] fragments;
    private TextView[] tabs;
    private int current = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        tabs = new TextView[]{
                (TextView) findViewById(R.id.tv_tab_main),
                (TextView) findViewById(R.id.tv_tab_hall),
                (TextView) findViewById(R.id.tv_tab_message),
                (TextView) findViewById(R.id.tv_tab_my)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }

        fragmentMain = new FragmentMain();
        fragmentHall = new FragmentHall();
        fragmentMessage = new FragmentMessage();
        fragmentMy = new FragmentMy();
        fragments = new Fragment[]{fragmentMain, fragmentHall, fragmentMessage, fragmentMy};
        // 首页的"去大厅"切到大厅
        fragmentMain.setCallBack(new FragmentMain.CallBack() {
            @Override
            public void onGoHall() {
                showTab(1);
            }
        });

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_main_content, fragmentMain)
                .add(R.id.fl_main_content, fragmentHall)
                .add(R.id.fl_main_content, fragmentMessage)
                .add(R.id.fl_main_content, fragmentMy)
                .hide(fragmentHall)
                .hide(fragmentMessage)
                .hide(fragmentMy)
                .commitNow();
        // Hiding the hall cleared the flag by which home's onStart starts its auto-scroll.
        Constants.IS_FRAGMENT_HALL_SHOWING = true;
        FragmentTabs.setTabColor(tabs, current);
        showTag(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showTag(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从推送登录后回到主页时打开消息页，只打开一次
        if (Constants.MAIN_MSG_ISGOTO) {
            Constants.MAIN_MSG_ISGOTO = false;
            showTab(2);
        }
    }

    private void showTag(Intent intent) {
        int tag = intent.getIntExtra("tag", 0);
        if (tag >= 1 && tag <= fragments.length) {
            showTab(tag - 1);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        current = FragmentTabs.showTab(this, fragments, tabs, current, index);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back never closes this screen: the shown fragment toasts on the first press and
            // exits the app on a second one within 2 s.
            switch (current) {
                case 0:
                    fragmentMain.onKeyDown(keyCode, event);
                    break;
                case 1:
                    fragmentHall.onKeyDown(keyCode, event);
                    break;
                case 2:
                    fragmentMessage.onKeyDown(keyCode, event);
                    break;
                case 3:
                    fragmentMy.onKeyDown(keyCode, event);
                    break;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
