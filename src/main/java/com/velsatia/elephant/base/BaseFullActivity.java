/*
 * Full-screen base page: after BaseActivity registers the activity, the window gets the fullscreen
 * flag, which hides the status bar for every subclass.
 */
package com.velsatia.elephant.base;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * 全屏页面的基类（无标题栏、隐藏状态栏），如闪屏页。
 */
public class BaseFullActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
