package com.velsatia.elephant.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the visible height of an activity's window: when it shrinks by more than a keyboard's
 * worth the soft keyboard came up, when it grows back the keyboard went away.
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /** Smallest change of the visible height taken as the keyboard, in dp. */
    private static final int MIN_KEYBOARD_DP = 150;

    private final View rootView;
    private final OnSoftKeyBoardChangeListener listener;
    private final int minKeyboardHeight;
    private int visibleHeight;

    private SoftKeyBoardListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
        this.minKeyboardHeight = (int) (MIN_KEYBOARD_DP * activity.getResources().getDisplayMetrics().density);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayout();
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity, listener);
    }

    private void onLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int height = r.height();
        if (visibleHeight == 0) {
            visibleHeight = height;
            return;
        }
        if (visibleHeight - height > minKeyboardHeight) {
            int keyboard = visibleHeight - height;
            visibleHeight = height;
            listener.keyBoardShow(keyboard);
        } else if (height - visibleHeight > minKeyboardHeight) {
            int keyboard = height - visibleHeight;
            visibleHeight = height;
            listener.keyBoardHide(keyboard);
        }
    }
}
