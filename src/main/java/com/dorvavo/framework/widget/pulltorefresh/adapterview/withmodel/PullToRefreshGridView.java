/*
 * Wraps a paged grid in a SwipeRefreshLayout: pulling calls the grid's reloadData(), and a grid
 * built as a RefreshableGridView stops the spinner when its request ends. Pull is enabled unless
 * the grid is a RefreshableGridView whose pullEnabled() returns false.
 */
package com.dorvavo.framework.widget.pulltorefresh.adapterview.withmodel;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dorvavo.framework.widget.adapterview.withmodel.MGridView;

import unnamed.HttpRequest;
import unnamed.PageLoadMode;
import unnamed.PageResult;

/**
 * Pull-to-refresh frame around the paged grid made by createGridView: pulling down reloads the
 * first page; the spinner stops when the request ends.
 */
public abstract class PullToRefreshGridView<T> extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    public MGridView<T> gridView;

    public PullToRefreshGridView(Context context) {
        super(context, null);
        // Called during construction, before subclass fields are initialized, so the override must
        // not rely on them; the attrs passed are null.
        gridView = createGridView(context, null);
        addView(gridView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setOnRefreshListener(this);
        setEnabled(!(gridView instanceof PullToRefreshGridView.RefreshableGridView) || ((PullToRefreshGridView.RefreshableGridView) gridView).pullEnabled());
    }

    public abstract MGridView<T> createGridView(Context context, AttributeSet attrs);

    public MGridView<T> getGridView() {
        return gridView;
    }

    public int getPullMode() {
        return 0;
    }

    @Override
    public void onRefresh() {
        gridView.reloadData();
    }

    /**
     * Inner class, so setRefreshing reaches the enclosing layout.
     */
    public abstract class RefreshableGridView extends MGridView<T> {
        public RefreshableGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public boolean pullEnabled() {
            return true;
        }

        public boolean retryEnabled() {
            return true;
        }

        @Override
        public void onRequestFinished(HttpRequest<PageResult<T>> request, PageLoadMode mode) {
            // The base call clears loading before the spinner stops.
            super.onRequestFinished(request, mode);
            setRefreshing(false);
        }
    }
}
