/*
 * Answers whether the active network is connected, through one eagerly created instance. A null
 * context or a missing connectivity service counts as offline.
 */
package com.velsatia.elephant.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkStateUtil {

    private static NetworkStateUtil instance = new NetworkStateUtil();

    private NetworkStateUtil() {
    }

    public static NetworkStateUtil getInstance() {
        return instance;
    }

    /**
     * 是否有可用的网络连接
     */
    public boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Only the active network's connected flag is checked; whether the internet is reachable
        // is not tested.
        return info != null && info.isConnected();
    }
}
