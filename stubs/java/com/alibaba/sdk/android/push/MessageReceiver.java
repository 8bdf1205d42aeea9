/*
 * Stand-in for com.alibaba.sdk.android.push.MessageReceiver (the Aliyun push SDK, a service not
 * rebuilt here). Own code written from its callers (sqlite.AliPushReceiver overrides the six
 * callbacks).
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Push without the push service: a broadcast with one of the ACTION_* actions below (the manifest
 * registers the subclass for them) is handed to the matching callback. Extras:
 * <ul>
 * <li>{@link #ACTION_NOTIFICATION}: title, summary, extraMap (a JSON object string, given as a
 * Map of its values as strings) -> onNotification.</li>
 * <li>{@link #ACTION_MESSAGE}: content -> onMessage, in a CPushMessage.</li>
 * <li>{@link #ACTION_NOTIFICATION_OPENED}: title, summary, extraMap (given as the JSON string)
 * -> onNotificationOpened.</li>
 * </ul>
 * A missing extraMap counts as an empty object ("{}"). No action reaches onNotificationRemoved,
 * onNotificationReceivedInApp or onNotificationClickedWithNoAction.
 */
public abstract class MessageReceiver extends BroadcastReceiver {

    private static final String PREFIX = "com.alibaba.sdk.android.push.stub.";
    public static final String ACTION_NOTIFICATION = PREFIX + "NOTIFICATION";
    public static final String ACTION_MESSAGE = PREFIX + "MESSAGE";
    public static final String ACTION_NOTIFICATION_OPENED = PREFIX + "NOTIFICATION_OPENED";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SUMMARY = "summary";
    public static final String EXTRA_EXTRA_MAP = "extraMap";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String extraMap = intent.getStringExtra(EXTRA_EXTRA_MAP);
        if (extraMap == null) {
            extraMap = "{}";
        }
        if (ACTION_NOTIFICATION.equals(action)) {
            onNotification(context, title, summary, toMap(extraMap));
        } else if (ACTION_MESSAGE.equals(action)) {
            CPushMessage message = new CPushMessage();
            message.setContent(intent.getStringExtra(EXTRA_CONTENT));
            onMessage(context, message);
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, title, summary, extraMap);
        }
    }

    /** The values of a JSON object string, as strings; an empty map if it is not a JSON object. */
    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.isNull(key) ? null : object.get(key).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /** A notification arrived. */
    public abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    /** A message (not a notification) arrived. */
    public abstract void onMessage(Context context, CPushMessage cPushMessage);

    /** The user opened a notification; extraMap is its extras as a JSON object string. */
    public abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    /** A notification was removed. */
    public abstract void onNotificationRemoved(Context context, String messageId);

    /** A notification arrived while the app is in front. */
    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary,
                                                        Map<String, String> extraMap, int openType,
                                                        String openActivity, String openUrl);

    /** The user opened a notification that names no action; extraMap is its extras as JSON. */
    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);
}
