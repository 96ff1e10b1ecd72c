/*
 * Paged list fed by a PagedLoader, with a footer bar that shows while a next page loads and again
 * when the list has ended. Each request's PageCallback carries a new loadId; only the newest
 * answer is handled, first by onRequestFinished, which hides the footer, then by
 * onRequestSucceeded or onRequestFailed. The first page's answer also fixes pageSize from the
 * loader's params, and every later page is judged full or short against it. The flags loading,
 * loaded, hasMore and paused decide whether scrolling may call loadMore().
 */
package com.dorvavo.framework.widget.adapterview.withmodel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.dorvavo.framework.widget.loading.MFooterBar;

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
 * Paged list bound to the PagedLoader of createPagedLoader: reloadData() asks for the first page
 * and replaces the rows, scrolling to the end appends the next page. The list ends on an empty
 * page, on a page shorter than the loader's "size", or at once when the loader sends no "page".
 */
public abstract class MListView<T> extends com.dorvavo.framework.widget.base.MListView {

    public LayoutViewAdapter<T> adapter;
    public PagedLoader<T> loader;
    /**
     * Sits inside a FrameLayout holder that stays in the list as its footer; only this bar's
     * visibility changes.
     */
    public MFooterBar footerView;
    public boolean loading;
    public boolean loaded;
    public boolean hasMore;
    // set when a next page fails, so layout passes don't retry it; cleared when the user scrolls
    public boolean paused;
    // 0: the loader has no paging
    public int pageSize;
    // a response of an older load than the current one is dropped
    public int loadId;

    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new LayoutViewAdapter<T>(context) {
            @Override
            public int getLayoutId(int position, T data, int type) {
                return 0;
            }

            @Override
            public ResultListener2<T> createItemView(int position, T data, int type) {
                // Each row's holder comes from buildRequest, which returns null unless a subclass
                // overrides it.
                return buildRequest(position, data, type);
            }
        };
        // Starts empty so getDataList() and appending have a list before any page arrives.
        adapter.items = new ArrayList<T>();
        FrameLayout footer = new FrameLayout(context);
        footerView = new MFooterBar(context);
        footerView.setVisibility(View.GONE);
        footer.addView(footerView);
        // Added before setAdapter, which older ListView versions require for footers; passing
        // false keeps the footer from being selectable.
        addFooterView(footer, null, false);
        setAdapter(adapter);
        // Calls the base setter directly, so an override of setOnScrollListener in a subclass
        // cannot replace this listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ImageFetcher.getInstance().setPaused(scrollState == SCROLL_STATE_FLING);
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    paused = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // With preload, loading starts two rows early: total 30, first 20, visible 8 gives
                // 28 >= 28; without it the last row must be visible.
                if (!paused && total > 0 && first + visible >= total - (shouldPreload(first) ? 2 : 0)
                        && shouldAutoLoad(false)) {
                    loadMore();
                }
            }
        });
        // Runs last, after the adapter, footer and scroll listener are set up.
        onInit();
    }

    public abstract PagedLoader<T> createPagedLoader();

    public ResultListener2<T> buildRequest(int position, T item, int viewType) {
        return null;
    }

    public void onInit() {
    }

    public void applyConfig() {
        setOverScrollMode(canOverScroll() ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    public PagedLoader<T> getLoader() {
        if (loader == null) {
            loader = createPagedLoader();
        }
        return loader;
    }

    public ArrayList<T> getDataList() {
        // The adapter's own list, not a copy.
        return adapter.items;
    }

    public int getItemCount() {
        return adapter.getCount();
    }

    public void setItems(ArrayList<T> list) {
        adapter.setItems(list != null ? list : new ArrayList<T>());
    }

    /**
     * Loads the first page once, unless a load has already been made or is running.
     */
    public void startLoad() {
        if (!loaded && !loading) {
            reloadData();
        }
    }

    public void reloadData() {
        beforeRefresh(true);
        onLoadStart(true);
        loading = true;
        // Each refresh bumps loadId, so an answer to an older request still running is dropped.
        getLoader().refresh(false, new PageCallback(++loadId));
    }

    public void loadMore() {
        if (loading || !loaded || !hasMore) {
            return;
        }
        onLoadStart(false);
        loading = true;
        // While a next page loads, the bar is put in its hide() state and made visible.
        footerView.hide();
        footerView.setVisibility(View.VISIBLE);
        PageCallback callback = new PageCallback(++loadId);
        callback.setState(PageLoadMode.NextPage);
        loader.fetch(callback);
    }

    public void clear() {
        // Bumping loadId drops any answer still on its way; loaded is left as it is, so
        // startLoad() will not reload after a clear.
        loadId++;
        loading = false;
        hasMore = false;
        adapter.setItems(new ArrayList<T>());
    }

    public void beforeRefresh(boolean fromStart) {
    }

    public void onLoadStart(boolean isFirstPage) {
    }

    public void onRequestSucceeded(HttpRequest<PageResult<T>> request, PageLoadMode loadMode) {
        ArrayList<T> page = request.parsed.getArray();
        if (loadMode == PageLoadMode.FirstPage) {
            HashMap params = ((DefaultPagedLoader) loader).buildParams(new PageCallback(loadId), 0);
            Object size = params.get("size");
            // No "page" param gives 0, meaning no paging; a numeric "size" is used as is; any
            // other "size" gives 1, so only an empty page ends the list.
            pageSize = !params.containsKey("page") ? 0 : size instanceof Number ? ((Number) size).intValue() : 1;
            // The page is copied, so the adapter does not hold the response's list.
            setItems(new ArrayList<T>(page));
        } else {
            // Next pages reuse the pageSize found by the first page.
            ArrayList<T> all = new ArrayList<T>(getDataList());
            all.addAll(page);
            setItems(all);
        }
        loaded = true;
        // Example: pageSize 20 with 20 rows means more may follow; 12 rows or an empty page ends
        // the list.
        hasMore = pageSize > 0 && page.size() >= pageSize;
        // Only a next page that ends the list shows the end bar; a short first page shows none.
        if (!hasMore && loadMode == PageLoadMode.NextPage) {
            // onRequestFinished already hid the footer before this runs, so the bar stays visible.
            footerView.show();
            footerView.setVisibility(View.VISIBLE);
        }
    }

    public void onRequestFailed(HttpRequest<PageResult<T>> request, PageLoadMode loadMode) {
        // A failed first page clears paused; loaded stays false, so loadMore() will not run until
        // a reload succeeds.
        paused = loadMode == PageLoadMode.NextPage;
    }

    public void onRequestFinished(HttpRequest<PageResult<T>> request, PageLoadMode loadMode) {
        loading = false;
        // Hides the loading footer on every answer, including failures.
        footerView.setVisibility(View.GONE);
    }

    public boolean canRefresh() {
        return true;
    }

    public boolean canPullToRefresh() {
        return true;
    }

    public boolean canOverScroll() {
        return false;
    }

    public boolean shouldAutoLoad(boolean isPullToRefresh) {
        return true;
    }

    public boolean shouldPreload(int firstVisible) {
        return true;
    }

    // Hooks kept for subclasses; this list shows one column of rows and no extra rows.
    public boolean hasHeader() {
        return false;
    }

    public int getNumColumns() {
        return 1;
    }

    public int getSummarySize(int position, T item, int viewType) {
        return 0;
    }

    public int getFooterSize() {
        return 0;
    }

    public int getLoadingViewSize() {
        return 1;
    }

    public ResultListener2<T> buildExtraParams(int position, T item, int viewType) {
        return null;
    }

    public Interpolator createScrollInterpolator() {
        return null;
    }

    public Interpolator createRefreshInterpolator() {
        return null;
    }

    /**
     * Receives the answer of one page request: the response (parsed, or null when the server
     * refused) comes to onResponse, a transport error to onError.
     */
    public class PageCallback extends ApiCallback<PageResult<T>> {
        public int id;

        public PageCallback(int id) {
            this.id = id;
        }

        @Override
        public void onResponse(HttpRequest<PageResult<T>> request) {
            // A stale answer also skips onRequestFinished, so loading stays true until the newer
            // request ends.
            if (id != loadId) {
                return;
            }
            PageLoadMode mode = getState();
            // Runs before success or failure, so both see loading as false and the footer hidden.
            onRequestFinished(request, mode);
            if (request.parsed != null) {
                onRequestSucceeded(request, mode);
            } else {
                onRequestFailed(request, mode);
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
