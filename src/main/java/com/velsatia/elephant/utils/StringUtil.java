/*
 * Treats null, empty and whitespace-only strings such as " \t" as blank.
 */
package com.velsatia.elephant.utils;

/**
 * 字符串判空
 */
public class StringUtil {

    /**
     * null 或去掉首尾空白后为空
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }
}
