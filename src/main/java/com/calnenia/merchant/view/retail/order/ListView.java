/*
 * Pull-to-refresh list of orders shown as RetailOrderItemView rows, fed by one SearchLoader that
 * createLoader makes on first use and keeps in adapter. updateFilter writes a store keyword, a
 * retail level and a date range into that loader, and content is hidden while loading.
 */
package com.calnenia.merchant.view.retail.order;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import java.util.Date;

import unnamed.Order2;
import unnamed.PageHost;
import unnamed.PagedLoader;
import unnamed.ResultListener2;
import unnamed.RetailLevel;
import unnamed.RetailOrderItemView;
import unnamed.SearchLoader;

public class ListView extends LoadingPullToRefreshListView<Order2> {


    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchLoader adapter;
    public void updateFilter(String store, RetailLevel retaillevel, Date ftime, Date ttime)
    {
        // createLoader guarantees adapter exists before its fields are written; the values are
        // only stored here, and this method does not reload the list.
        createLoader();
        SearchLoader dataSource = adapter;

        dataSource.keyword = store;
        dataSource.level = retaillevel;
        dataSource.fromDate = ftime;
        dataSource.toDate = ttime;
    }

    @Override
    public PagedLoader<Order2> createLoader() {
        if (adapter == null){
            PageHost pageHost = null;
            // The host context is passed as a PageHost when it implements one, else the loader
            // receives null.
            if (context instanceof PageHost){
                pageHost = (PageHost) context;
            }
            adapter = new SearchLoader(pageHost);
        }
        return adapter;
    }

    @Override
    public ResultListener2 createRequest(int position, Order2 item, int viewType) {
        return createAdapter();
    }

    public ResultListener2 createAdapter() {
        return new RetailOrderItemView(context);
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }


}
