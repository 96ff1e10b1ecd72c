/*
 * Fills a LayoutViewAdapter page by page from a PagedLoader. Every request carries a PageCallback
 * stamped with a fresh loadId, so only the newest request's answer reaches onRequestFinished and
 * then onRequestSuccess or onRequestFailed. The flags loading, loaded and hasMore gate loadMore():
 * it runs only after a first page succeeded, while no request is running and while the last page
 * counted as full.
 */
package com.dorvavo.framework.widget.adapterview.withmodel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ApiCallback;
import unnamed.DefaultPagedLoader;
import unnamed.HttpRequest;
import unnamed.ImageFetcher;
import unnamed.LayoutViewAdapter;
import unnamed.PageLoadMode;
import unnamed.PageResult;
import unnamed.PagedLoader;
import unnamed.ResultListener2;

/**
 * Grid twin of withmodel.MListView: reloadData() asks the loader of createLoader for the first
 * page and replaces the cells, scrolling to the end appends the next page. Cells come from
 * getEmptyHolder.
 */
public abstract class MGridView<T> extends com.dorvavo.framework.widget.base.MGridView {

    public LayoutViewAdapter<T> adapter;
    /**
     * Created lazily by the first reloadData(); loadMore() needs loaded to be true, and only a
     * page answer to a request sent through this loader sets it, so by then the loader exists.
     */
    public PagedLoader<T> loader;
    public boolean loading;
    public boolean loaded;
    public boolean hasMore;
    /**
     * Bumped by every request; a PageCallback whose id no longer matches drops its answer.
     */
    public int loadId;

    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new LayoutViewAdapter<T>(context) {
            @Override
            public int getLayoutId(int position, T data, int type) {
                return 0;
            }

            @Override
            public ResultListener2<T> createItemView(int position, T data, int type) {
                // Each cell's holder comes from getEmptyHolder, which returns null unless a
                // subclass overrides it.
                return getEmptyHolder(position, data, type);
            }
        };
        // Starts empty so onRequestSuccess can copy the current items even before any page
        // arrived.
        adapter.items = new ArrayList<T>();
        setAdapter(adapter);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image loading pauses during a fling and resumes in any other scroll state.
                ImageFetcher.getInstance().setPaused(scrollState == SCROLL_STATE_FLING);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires once the last cell is visible, e.g. first 12 + visible 8 >= total 20;
                // loadMore() still ignores the call while a request runs or no more pages exist.
                if (total > 0 && first + visible >= total && canLoadMore(true)) {
                    loadMore();
                }
            }
        });
        // Runs last, after the adapter and scroll listener are set, so subclasses can use both.
        onInit();
    }

    public abstract PagedLoader<T> createLoader();

    public ResultListener2<T> getEmptyHolder(int position, T data, int options) {
        return null;
    }

    public int getItemPadding(int position, T data, int options) {
        return 0;
    }

    /**
     * Rows in a full page; with 1, any non-empty page counts as full, so only an empty page ends
     * the grid.
     */
    public int pageSize() {
        return 1;
    }

    public int startPage() {
        return 1;
    }

    public int columnCount() {
        return 1;
    }

    public boolean canLoadMore(boolean isLoadingMore) {
        return true;
    }

    public boolean hasHeader() {
        return false;
    }

    public void onInit() {
    }

    public void applyConfig() {
        // Not called by the constructor; the column count is kept at least 1, and spacing is read
        // for position 0 with null data, so getItemPadding must accept null.
        setNumColumns(Math.max(1, columnCount()));
        setVerticalSpacing(getItemPadding(0, null, 0));
    }

    public int getDataCount() {
        return adapter.getCount();
    }

    public void onDataLoaded(ArrayList<T> data) {
        // null becomes an empty list, so the adapter always receives a list.
        adapter.setItems(data != null ? data : new ArrayList<T>());
    }

    /**
     * Loads the first page once, unless a load has already been made or is running.
     */
    public void checkAutoLoad() {
        if (!loaded && !loading) {
            reloadData();
        }
    }

    /**
     * No loading check: a refresh during a next-page request bumps loadId, so the older answer is
     * dropped.
     */
    public void reloadData() {
        if (loader == null) {
            loader = createLoader();
        }
        onRefreshStateChanged(true);
        onRequestStart(true);
        loading = true;
        loader.refresh(false, new PageCallback(++loadId));
    }

    public void loadMore() {
        if (loading || !loaded || !hasMore) {
            return;
        }
        onRequestStart(false);
        loading = true;
        PageCallback callback = new PageCallback(++loadId);
        callback.setState(PageLoadMode.NextPage);
        loader.fetch(callback);
    }

    public void onRefreshStateChanged(boolean isPullToRefreshEnabled) {
    }

    public void onRequestStart(boolean isFirstPage) {
    }

    public void onRequestSuccess(HttpRequest<PageResult<T>> request, PageLoadMode mode) {
        ArrayList<T> page = request.parsed.getArray();
        ArrayList<T> all = new ArrayList<T>();
        // The first page replaces the cells; any other mode appends the page to a copy of the
        // current items.
        if (mode != PageLoadMode.FirstPage) {
            all.addAll(adapter.items);
        }
        all.addAll(page);
        onDataLoaded(all);
        loaded = true;
        // A loader without a "page" param has one page only.
        HashMap params = ((DefaultPagedLoader<T>) loader).buildParams(new PageCallback(loadId), 0);
        // Example: pageSize() 20 with 20 rows gives hasMore true, 7 rows false; Math.max turns a
        // pageSize() of 0 or less into 1.
        hasMore = params.containsKey("page") && page.size() >= Math.max(1, pageSize());
    }

    public void onRequestFailed(HttpRequest<PageResult<T>> request, PageLoadMode mode) {
    }

    public void onRequestFinished(HttpRequest<PageResult<T>> request, PageLoadMode mode) {
        // Runs before onRequestSuccess or onRequestFailed, so both already see loading as false.
        loading = false;
    }

    /**
     * The response (parsed, or null when the server refused) comes to onResponse, a transport
     * error to onError.
     */
    public class PageCallback extends ApiCallback<PageResult<T>> {
        public int id;

        public PageCallback(int id) {
            this.id = id;
        }

        @Override
        public void onResponse(HttpRequest<PageResult<T>> request) {
            // A stale answer skips onRequestFinished too; loading stays true until the newer
            // request ends.
            if (id != loadId) {
                return;
            }
            onRequestFinished(request, getState());
            if (request.parsed != null) {
                onRequestSuccess(request, getState());
            } else {
                onRequestFailed(request, getState());
            }
        }

        @Override
        public void onError(HttpRequest<PageResult<T>> request) {
            if (id != loadId) {
                return;
            }
            onRequestFinished(request, getState());
            onRequestFailed(request, getState());
        }
    }
}
