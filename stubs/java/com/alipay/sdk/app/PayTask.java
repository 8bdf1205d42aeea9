/*
 * Stand-in for com.alipay.sdk.app.PayTask (the Alipay payment SDK, a service not rebuilt here). Own
 * code written from its callers (ChargeActivity): only the members it calls.
 */
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Payment without Alipay: {@link #pay} answers "not paid" (resultStatus 6001, cancelled by the
 * user), unless a test has called {@link #setTestPaid(boolean)} with true; then that one payment
 * answers 9000 (paid). The permission is used up by that payment.
 */
public class PayTask {

    private static boolean testPaid;

    public PayTask(Activity activity) {
    }

    /** For tests: true makes the next pay() answer 9000 (paid); false takes that back. */
    public static synchronized void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    private static synchronized boolean takeTestPaid() {
        boolean paid = testPaid;
        testPaid = false;
        return paid;
    }

    /** Answers at once, as "resultStatus={...};result={...};memo={...}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (takeTestPaid()) {
            return "resultStatus={9000};result={};memo={支付成功}";
        }
        return "resultStatus={6001};result={};memo={用户中途取消}";
    }
}
