/*
 * Validates two number formats with anchored patterns and toasts a prompt when a check fails, so
 * callers only stop on false.
 */
package com.velsatia.elephant.utils;

import java.util.regex.Pattern;

/**
 * 输入格式校验，不合格时给出提示
 */
public class MatcherUtils {

    /**
     * Requires 11 digits: 1, then 3 to 9, then nine more. For example, 13812345678 passes and
     * 12812345678 fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Requires 5 to 11 digits with no leading zero.
     */
    private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");

    public static boolean checkMobile(String mobile) {
        if (mobile != null && MOBILE.matcher(mobile).matches()) {
            return true;
        }
        ToastUtils.toastShort("请输入正确的手机号码");
        return false;
    }

    public static boolean checkQQ(String qq) {
        if (qq != null && QQ.matcher(qq).matches()) {
            return true;
        }
        ToastUtils.toastShort("请输入正确的QQ号码");
        return false;
    }
}
