package com.dorvavo.framework.widget.pulltorefresh.adapterview.withmodel;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dorvavo.framework.widget.adapterview.withmodel.MListView;


import unnamed.HttpRequest;
import unnamed.PageLoadMode;
import unnamed.PageResult;

/**
 * Pull-to-refresh frame around the paged list made by c(Context, AttributeSet): pulling down
 * reloads the first page; the spinner stops when the request ends.
 */
public abstract class PullToRefreshListView<T> extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    public MListView<T> listView;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = c(context, attrs);
        addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setOnRefreshListener(this);
        setEnabled(listView.canRefresh() && listView.canPullToRefresh());
    }

    /**
     * Creates the list; subclasses return their own PullToRefreshListView.c.
     */
    public abstract MListView<T> c(Context context, AttributeSet attrs);

    public MListView<T> c() {
        return listView;
    }

    /**
     * First page number of the list (the index sent is decided by the PagedLoader).
     */
    public int b() {
        return 1;
    }

    /**
     * Whether another page can still be loaded.
     */
    public boolean n() {
        return listView.hasMore;
    }

    @Override
    public void onRefresh() {
        listView.reloadData();
    }

    public abstract class c extends MListView<T> {
        public c(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onRequestFinished(HttpRequest<PageResult<T>> request, PageLoadMode loadMode) {
            super.onRequestFinished(request, loadMode);
            setRefreshing(false);
        }
    }
}
