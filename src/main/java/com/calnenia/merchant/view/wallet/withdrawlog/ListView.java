/*
 * Feeds withdrawal-log rows from one OrderListLoader into a pull-to-refresh list. setFilter and
 * the framework's createLoader share the same lazily built loader, so filters set before or after
 * the first page land on the instance that does the paging. Each row is a new WithdrawLogItemView.
 */
package com.calnenia.merchant.view.wallet.withdrawlog;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import java.util.Date;

import unnamed.ResultListener2;
import unnamed.OrderListLoader;
import unnamed.PageHost;
import unnamed.PagedLoader;
import unnamed.Settlement;
import unnamed.WalletStatus;
import unnamed.WithdrawLogItemView;

/**
 * Paged list of withdrawal log entries, filtered by date, status and keyword.
 */
public class ListView extends LoadingPullToRefreshListView {
    public OrderListLoader loader;

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    public void setFilter(Date date, WalletStatus status, String keyword) {
        // createLoader guarantees loader is non-null before the filters are written; the new
        // values apply on the next fetch, as nothing here reloads.
        createLoader();
        loader.date = date;
        loader.status = status;
        loader.keyword = keyword;
    }

    @Override
    public PagedLoader<Settlement> createLoader() {
        // Returning the same instance each time keeps the filters set through setFilter.
        if (loader == null) {
            // The hosting context is passed only when it is a PageHost, otherwise null.
            loader = new OrderListLoader(context instanceof PageHost ? (PageHost) context : null);
        }
        return loader;
    }

    @Override
    public ResultListener2 createRequest(int position, Object item, int viewType) {
        Settlement s = (Settlement) item;
        // A new item view is created per call, whatever the item or position.
        ResultListener2 view = createWithdrawAdapter();
        return view;
    }

    public ResultListener2 createWithdrawAdapter() {
        WithdrawLogItemView view = new WithdrawLogItemView(context);
        return view;
    }
}
