/*
 * Static helpers for making identifiers: a random numeric string and an int counter that is shared
 * across the process.
 */
package com.velsatia.elephant.utils;

import java.text.SimpleDateFormat;
import java.util.Random;

/**
 * 序列生成类
 */

public class SequenceUtil {
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
    //自定义widgetId，每次调用getID()自增
    public static int WIDGETID = 1000000000;

    /**
     * Returns a random value from 0 to 999999 as decimal text with no zero padding, so the result
     * is one to six digits long.
     */
    public static String getSEQ() {
        Random random = new Random();
        return "" + random.nextInt(1000000);
    }
    public static int getID() {
        // Pre-increments the counter, so the first call returns 1000000001.
        return ++WIDGETID;
    }

    /***
     * 序列类型
     */
    public enum SequenceType {
        CHAT,
        SYSTEMCHAT,
        FILENAME,
    }
}
