/*
 * Stores the Application instance in a static field during onCreate so getContext can hand out an
 * app-wide Context. Before onCreate runs, getContext returns null.
 */
package com.velsatia.elephant.base;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口，保存全局的 Application Context，供 ToastUtils、SharedPreferencesUtil 等不带 Context 的方法使用。
 */
public class ElephantApplication extends Application {

    private static ElephantApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
