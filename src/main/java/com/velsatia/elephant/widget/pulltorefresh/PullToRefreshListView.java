/*
 * Specialises the pull-to-refresh container for a plain ListView. It creates the list, tells the
 * base when the list is scrolled fully to its top or bottom, and supports an empty-state view.
 * That view lives in a non-selectable header row and is shown while the adapter is null or empty.
 * A DataSetObserver on the current adapter keeps it in step with data changes. Because of the
 * header, list positions, counts and click positions all include one extra row.
 */
package com.velsatia.elephant.widget.pulltorefresh;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. The list has one leading header row (not clickable) that
 * holds the empty view, so item positions handed to the click listener are the data index + 1.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private final FrameLayout mHeaderRow;
    private View mEmptyView;
    private ListAdapter mAdapter;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onInvalidated() {
            updateEmptyView();
        }
    };

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderRow = new FrameLayout(context);
        ListView listView = getRefreshableView();
        // The header is added in the constructor, before any setAdapter call. Passing false for
        // isSelectable keeps the row from being clicked or selected.
        listView.addHeaderView(mHeaderRow, null, false);
        listView.setHeaderDividersEnabled(false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView listView = getRefreshableView();
        // With no laid-out rows there is nothing to scroll, so a pull may start.
        if (listView.getChildCount() == 0) {
            return true;
        }
        // Position 0 is the header row. Its top at or below the top padding means the list is
        // scrolled fully up.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView listView = getRefreshableView();
        int childCount = listView.getChildCount();
        if (childCount == 0) {
            return true;
        }
        // getCount includes the header. With 5 data rows it is 6, so the last visible position
        // must reach 5 and that row's bottom must sit inside the bottom padding.
        return listView.getLastVisiblePosition() >= listView.getCount() - 1
                && listView.getChildAt(childCount - 1).getBottom()
                <= listView.getHeight() - listView.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering the old adapter stops its later changes from toggling the empty view.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        getRefreshableView().setAdapter(adapter);
        updateEmptyView();
    }

    /** Shows the view in the header row while the adapter has no rows. */
    public void setEmptyView(View emptyView) {
        mHeaderRow.removeAllViews();
        mEmptyView = emptyView;
        if (emptyView != null) {
            // A view can have only one parent, so it is detached first; addView would throw
            // otherwise.
            if (emptyView.getParent() != null) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            mHeaderRow.addView(emptyView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        updateEmptyView();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    private void updateEmptyView() {
        if (mEmptyView != null) {
            boolean empty = mAdapter == null || mAdapter.isEmpty();
            mEmptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
