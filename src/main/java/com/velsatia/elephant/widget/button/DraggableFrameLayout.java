/*
 * Lets the user drag this layout around inside its parent by changing its translation, not its
 * layout position. Interception watches each gesture from its down event. It takes the touch
 * stream away from the child only after the finger travels beyond the touch slop, so short taps
 * still reach the child's click listeners. onTouchEvent then moves the view by each move's raw
 * delta, clamped to the parent.
 */
package com.velsatia.elephant.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout the user can drag around inside its parent. A touch that does not move farther
 * than the touch slop stays with the child, so taps still click it.
 */
public class DraggableFrameLayout extends FrameLayout {

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    public DraggableFrameLayout(Context context) {
        this(context, null);
    }

    public DraggableFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraggableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                // Returning false lets the child receive the down as well. The start point is
                // recorded here because onTouchEvent may never see this event.
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkDragStarted(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                // Claiming the down when no child took it is what lets later moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkDragStarted(ev)) {
                    // Raw screen coordinates are used because view-local ones shift as the
                    // translation changes. The first drag step covers the whole distance since the
                    // down, slop included, so the view catches up with the finger.
                    moveBy(ev.getRawX() - mLastX, ev.getRawY() - mLastY);
                    mLastX = ev.getRawX();
                    mLastY = ev.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                return true;
            default:
                return false;
        }
    }

    private void down(MotionEvent ev) {
        mDownX = mLastX = ev.getRawX();
        mDownY = mLastY = ev.getRawY();
        mDragging = false;
    }

    private boolean checkDragStarted(MotionEvent ev) {
        if (!mDragging && Math.hypot(ev.getRawX() - mDownX, ev.getRawY() - mDownY) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    /** Moves by (dx, dy), kept inside the parent's bounds. */
    private void moveBy(float dx, float dy) {
        float x = getTranslationX() + dx;
        float y = getTranslationY() + dy;
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // These bounds keep the view between its parent's edges. With left 100, right 300 and
            // a parent 1080 wide, x stays in [-100, 780].
            x = clamp(x, -getLeft(), parent.getWidth() - getRight());
            y = clamp(y, -getTop(), parent.getHeight() - getBottom());
        }
        setTranslationX(x);
        setTranslationY(y);
    }

    private static float clamp(float value, float min, float max) {
        // When the view is larger than its parent the range is empty and min wins, lining its left
        // or top edge up with the parent's.
        return max < min ? min : Math.max(min, Math.min(max, value));
    }
}
