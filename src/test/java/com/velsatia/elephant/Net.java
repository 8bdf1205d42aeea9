package com.velsatia.elephant;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import elephant.server.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the replacement API server, waiting for replies on the paused main looper, recording handlers. */
public final class Net {

    private Net() {
    }

    /** The in-process API server of the elephant.api setting, emptied of users, orders and money. */
    public static ApiServer server() {
        ApiServer server = ApiServer.startFromSetting();
        server.reset();
        return server;
    }

    /** Runs the main looper until the condition holds (replies come from worker threads). */
    public static void until(String what, java.util.concurrent.Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 8000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting for " + what);
    }

    /** Lets pending requests finish and their replies be handled. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks as a person would: past ClickUtils' fast-click window and ButterKnife's debounce. */
    public static void click(View view) {
        SystemClock.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A Handler that keeps every message it gets. */
    public static class Recorder extends Handler {
        public final List<Message> messages = new ArrayList<>();

        public Recorder() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            Message copy = Message.obtain();
            copy.copyFrom(msg);
            messages.add(copy);
        }

        /** Waits for the message with this code and returns its object. */
        public JSONObject reply(final int code) {
            until("message " + code, () -> find(code) != null);
            return (JSONObject) find(code).obj;
        }

        public Message find(int code) {
            for (Message m : messages) {
                if (m.what == code) {
                    return m;
                }
            }
            return null;
        }
    }
}
