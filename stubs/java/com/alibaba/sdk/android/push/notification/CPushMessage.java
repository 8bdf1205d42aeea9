/*
 * Stand-in for com.alibaba.sdk.android.push.notification.CPushMessage (the Aliyun push SDK, a
 * service not rebuilt here). Own code written from its callers (AliPushReceiver reads getContent).
 */
package com.alibaba.sdk.android.push.notification;

/** A pushed message (not a notification), as MessageReceiver.onMessage receives it. */
public class CPushMessage {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
