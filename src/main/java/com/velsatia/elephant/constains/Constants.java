package com.velsatia.elephant.constains;

import android.os.Environment;

/**
 * 全局状态标记和目录
 */
public class Constants {

    // 应用的存储目录
    public static String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath() + "/elephant";
    // 拍照、裁剪的临时图片目录
    public static String LX_PATH = SDCARD + "/image";

    // 大厅是否正在显示（首页和大厅共用）
    public static boolean IS_FRAGMENT_HALL_SHOWING = true;
    // 大厅是否需要重新加载
    public static boolean IS_HALL_START = false;
    // 消息页是否正在显示
    public static boolean IS_FRAGMENT_MESSAGE_SHOWING = false;
    // 我的页面是否正在显示
    public static boolean IS_FRAGMENT_MY_SHOWING = false;
    // 发单列表是否正在显示
    public static boolean IS_FRAGMENT_PUB_SHOWING = false;
    // 发单列表是否需要重新加载
    public static boolean IS_PUB_START = false;
    // 接单列表是否正在显示
    public static boolean IS_FRAGMENT_ORDER_SHOWING = false;
    // 接单列表是否需要重新加载
    public static boolean IS_ORDER_START = false;
    // 从订单详情返回后刷新接单列表
    public static boolean IS_GOTO_MSG_REFRESH = false;
    // 打开主页时跳到消息页
    public static boolean MAIN_MSG_ISGOTO = false;
}
