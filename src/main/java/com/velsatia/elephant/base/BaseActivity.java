/*
 * Base page that adds itself to ActivityContainer in onCreate and removes itself in onDestroy, so
 * the container reflects the live pages. Setting a layout by resource id also binds ButterKnife
 * views and looks up the shared title bar views. Pages whose layout lacks those ids get no title
 * bar handling, and setTitle and addActionButton then do nothing. The startActivity overloads
 * build an explicit Intent to the given class with no extras, one or two string extras, or one int
 * extra.
 */
package com.velsatia.elephant.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velsatia.elephant.R;

import butterknife.ButterKnife;

/**
 * 页面基类：
 * setContentView 之后绑定 ButterKnife，并接管布局里的公共标题栏（actionbar / tv_actionbar_title / iv_actionbar_back），
 * 返回键关闭页面；提供 setTitle(String)、addActionButton 和带参数的 startActivity。
 */
public class BaseActivity extends FragmentActivity {

    /**
     * The initialiser runs with the activity itself, so subclasses and inner listeners can use it
     * as the Context at any point.
     */
    protected Context mContext = this;

    private ViewGroup actionbar;
    private TextView tv_actionbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityContainer.getInstance().add(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be inflated before ButterKnife.bind and the findViewById calls, or they
        // find nothing. Only this resource-id overload is overridden, so content set as a View
        // skips binding and title bar setup.
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        initActionBar();
    }

    private void initActionBar() {
        actionbar = (ViewGroup) findViewById(R.id.actionbar);
        tv_actionbar_title = (TextView) findViewById(R.id.tv_actionbar_title);
        View iv_actionbar_back = findViewById(R.id.iv_actionbar_back);
        // Any of the three views may be absent. Only the back view is checked here; the other two
        // stay null and are checked later.
        if (iv_actionbar_back != null) {
            iv_actionbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * 设置公共标题栏的标题
     */
    public void setTitle(String title) {
        if (tv_actionbar_title != null) {
            tv_actionbar_title.setText(title);
        }
    }

    /**
     * 标题栏右侧加一个文字按钮
     */
    public void addActionButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (tv_actionbar_title != null) {
            // Reuses the title's colour list, including its state colours, so the button matches
            // the bar's text.
            button.setTextColor(tv_actionbar_title.getTextColors());
        }
        button.setGravity(Gravity.CENTER);
        addActionView(button, listener);
    }

    /**
     * 标题栏右侧加一个图标按钮
     */
    public void addActionButton(int drawableRes, View.OnClickListener listener) {
        ImageView button = new ImageView(this);
        button.setImageResource(drawableRes);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addActionView(button, listener);
    }

    private void addActionView(View button, View.OnClickListener listener) {
        if (actionbar == null) {
            return;
        }
        // Converts 12 dp to pixels by screen density. For example, density 2.0 gives 24 px of left
        // and right padding.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(listener);
        // In a RelativeLayout the button is pinned to the right edge and centred vertically. Any
        // other ViewGroup just appends it at the end with content width and full height.
        if (actionbar instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            actionbar.addView(button, params);
        } else {
            actionbar.addView(button, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivity(Class<?> cls, String key, String value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void startActivity(Class<?> cls, String key1, String value1, String key2, String value2) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        startActivity(intent);
    }

    public void startActivity(Class<?> cls, String key, int value) {
        Intent intent = new Intent(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityContainer.getInstance().remove(this);
    }
}
