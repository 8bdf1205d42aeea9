package com.velsatia.elephant.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical container around a scrollable view T. Dragging down while T is at its start, or
 * (in Mode.BOTH) up while T is at its end, shows an indicator; releasing it far enough calls the
 * refresh listener through {@link #startRefresh(boolean)}. {@link #onRefreshComplete()} hides
 * the indicator again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** Only pulling down (the default). */
        PULL_FROM_START,
        /** Pulling down and pulling up. */
        BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** The finger moves this many pixels for each pixel the indicator grows. */
    private static final float FRICTION = 2f;

    private static final int PULL_NONE = 0;
    private static final int PULL_START = 1;
    private static final int PULL_END = 2;

    private final T mRefreshableView;
    private final TextView mHeaderIndicator;
    private final TextView mFooterIndicator;
    private final int mTouchSlop;
    private final int mThreshold;

    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    private float mInitialY;
    private int mPull = PULL_NONE;
    /** PULL_NONE, or the side whose refresh is running. */
    private int mRefreshing = PULL_NONE;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = (int) (60 * getResources().getDisplayMetrics().density);

        mHeaderIndicator = createIndicator(context);
        addView(mHeaderIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mFooterIndicator = createIndicator(context);
        addView(mFooterIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** Creates the view that scrolls inside this container; called from the constructor. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first row at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the refreshable view shows its last row at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * Refreshes as a released pull does: fromStart is a pull down (onPullDownToRefresh), otherwise
     * a pull up (onPullUpToRefresh, only in Mode.BOTH). With an OnRefreshListener both call
     * onRefresh. The indicator stays until {@link #onRefreshComplete()}.
     */
    public void startRefresh(boolean fromStart) {
        if (!fromStart && mMode != Mode.BOTH) {
            return;
        }
        mRefreshing = fromStart ? PULL_START : PULL_END;
        restoreIndicators();
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** Ends the refresh: hides the indicator. */
    public void onRefreshComplete() {
        mRefreshing = PULL_NONE;
        hideIndicators();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev.getY());
                return false;
            case MotionEvent.ACTION_MOVE:
                return checkPullStarted(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkPullStarted(ev.getY())) {
                    showPull(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (checkPullStarted(ev.getY())) {
                    boolean fromStart = mPull == PULL_START;
                    boolean enough = pullDistance(ev.getY()) >= mThreshold;
                    mPull = PULL_NONE;
                    if (enough) {
                        startRefresh(fromStart);
                    } else {
                        restoreIndicators();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mPull != PULL_NONE) {
                    mPull = PULL_NONE;
                    restoreIndicators();
                }
                return true;
            default:
                return false;
        }
    }

    /** A new touch at y: no pull yet. */
    private void startTouch(float y) {
        mInitialY = y;
        mPull = PULL_NONE;
    }

    /** Decides whether a move to y begins a pull; remembers its direction. */
    private boolean checkPullStarted(float y) {
        if (mPull != PULL_NONE) {
            return true;
        }
        float dy = y - mInitialY;
        if (dy > mTouchSlop && isReadyForPullStart()) {
            mPull = PULL_START;
        } else if (dy < -mTouchSlop && mMode == Mode.BOTH && isReadyForPullEnd()) {
            mPull = PULL_END;
        }
        return mPull != PULL_NONE;
    }

    private float pullDistance(float y) {
        float dy = y - mInitialY;
        return (mPull == PULL_END ? -dy : dy) / FRICTION;
    }

    private void showPull(float y) {
        int distance = Math.max(0, (int) pullDistance(y));
        boolean enough = distance >= mThreshold;
        hideIndicators();
        if (mPull == PULL_START) {
            showIndicator(mHeaderIndicator, distance, enough ? "松开刷新" : "下拉刷新");
        } else {
            showIndicator(mFooterIndicator, distance, enough ? "松开加载" : "上拉加载更多");
        }
    }

    /** Shows the indicator of the running refresh, or none. */
    private void restoreIndicators() {
        hideIndicators();
        if (mRefreshing == PULL_START) {
            showIndicator(mHeaderIndicator, mThreshold, "正在刷新...");
        } else if (mRefreshing == PULL_END) {
            showIndicator(mFooterIndicator, mThreshold, "正在加载...");
        }
    }

    private void hideIndicators() {
        showIndicator(mHeaderIndicator, 0, "");
        showIndicator(mFooterIndicator, 0, "");
    }

    private static void showIndicator(TextView indicator, int height, String text) {
        indicator.setText(text);
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        if (lp.height != height) {
            lp.height = height;
            indicator.setLayoutParams(lp);
        }
    }

    private static TextView createIndicator(Context context) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextColor(Color.GRAY);
        indicator.setTextSize(14);
        return indicator;
    }
}
