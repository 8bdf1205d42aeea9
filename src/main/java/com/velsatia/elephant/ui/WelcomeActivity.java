/*
 * A splash screen that shows a start image and prepares storage. After a two-second delay it opens
 * GuideActivity on the first launch, or MainActivity on later launches. The image URL comes from
 * LxStorageUtils.getSystemInfo, and the handler passed to that call can later swap in a URL from a
 * status-0 JSON reply. The first-launch flag is kept in shared preferences under
 * isFirstInToApp_5.0.0 and is cleared once the guide has been opened.
 */
package com.velsatia.elephant.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseFullActivity;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.ScreenUtil;
import com.velsatia.elephant.utils.SharedPreferencesUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

/**
 * readme : 打开应用 闪屏页
 * 这里sp存储"isFirstInToApp_5.0.0"作为判断是否已经打开过应用，
 * 首次打开跳转GuideActivity，非首次直接跳到 MainActivity。
 */

public class WelcomeActivity extends BaseFullActivity {
    private ImageView im_start;
    private boolean isFirstInToApp = true;
    /**
     * One timer per activity. onDestroy cancels it, so the delayed navigation cannot fire after
     * the activity is destroyed.
     */
    private final Timer timer = new Timer();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Expects msg.obj to be a fastjson object with an integer status; any status other
                // than 0 leaves the current image unchanged.
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    int status = object.getInteger("status");
                    if (status == 0) {
                        JSONObject data = object.getJSONObject("data");
                        String app_splash_url = data.getString("app_splash_url");
                        // Skips the reload when the activity is already finishing, for example
                        // after the timer has navigated away, so a late reply does not start a
                        // load on a closing screen.
                        if (!WelcomeActivity.this.isFinishing()) {
                            try {
                                Glide.with(WelcomeActivity.this).load(app_splash_url).placeholder(R.mipmap.ic_start).into(im_start);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        im_start = (ImageView) findViewById(R.id.im_start);

        //获取系统信息
        String app_splash_url = LxStorageUtils.getSystemInfo(this, "app_splash_url", handler, 1);
        // The string system_null is treated as a sentinel. Any other value is passed to Glide,
        // with the bundled ic_start image shown while it loads.
        if (!"system_null".equals(app_splash_url)) {
            //防止启动页图片为空
            Glide.with(this).load(app_splash_url).placeholder(R.mipmap.ic_start).into(im_start);
        }

        // 应用已在运行时被带到前台，直接关闭闪屏页
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Returning before initState means no timer is scheduled, so no second Guide or Main
            // screen is stacked on the running task.
            finish();
            return;
        }

        ScreenUtil.getScreenPixel(this);
        // Creates the Constants.SDCARD directory tree when it does not exist yet.
        File file = new File(Constants.SDCARD);
        if (!file.exists()) {
            file.mkdirs();
        }
        initState();
    }

    /**
     * 根据isFirstInToApp标志来判断启动的Activity
     */
    private void initState() {
        //使用Timer : 2秒后执行TimeTask
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer thread, so the preference is read at that moment, two
                // seconds after onCreate.
                isFirstInToApp = SharedPreferencesUtil.getPrefBoolean(WelcomeActivity.this, "isFirstInToApp_5.0.0", true);
                if (isFirstInToApp) {
                    //第一次进入应用 并进入引导页
                    startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
                    //加入跳转动画
                    overridePendingTransition(R.anim.enter_from_right, R.anim.out_to_left);
                    // Written after the guide is started, so the next launch goes straight to
                    // MainActivity.
                    SharedPreferencesUtil.setPrefBoolean(WelcomeActivity.this, "isFirstInToApp_5.0.0", false);
                    finish();
                } else {
                    //非首次进入应用
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                    //加入跳转动画
                    overridePendingTransition(R.anim.enter_from_right, R.anim.out_to_left);
                    finish();
                }
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
