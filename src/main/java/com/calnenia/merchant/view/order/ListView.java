/*
 * Pull-to-refresh order search list. setSearchParams writes the keyword, date range and category
 * onto a single StoreSearchList created on first use, and each row is a new OrderItemView. A
 * repeated search overwrites those fields on the same loader and does not create a new one.
 */
package com.calnenia.merchant.view.order;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import java.util.Date;

import unnamed.OrderCategory;
import unnamed.Order2;
import unnamed.OrderItemView;
import unnamed.PageHost;
import unnamed.PagedLoader;
import unnamed.ResultListener2;
import unnamed.StoreSearchList;

public class ListView extends LoadingPullToRefreshListView {

    public StoreSearchList loader;

    /**
     * Every field is overwritten on each call, so pass all four values again to keep earlier
     * criteria; null keyword or dates are stored as given.
     */
    public void setSearchParams(String keyword, Date fromDate, Date toDate, OrderCategory category){
        createLoader();
        loader.keyword = keyword;
        loader.fromDate = fromDate;
        loader.toDate = toDate;
        // -1 means no category filter
        loader.category = category == null ? -1 : category.getValue();
    }

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ResultListener2 createRequest(int location, Object data, int dataSize) {
        // Only the cast uses the row data; the row view is built the same way for every position.
        Order2 order = (Order2) data;
        return createAdapter();
    }

    public ResultListener2 createAdapter(){
        return new OrderItemView(context);
    }

    @Override
    public PagedLoader<Order2> createLoader() {
        // Built on first use only; a Context that is not a PageHost gives StoreSearchList a null
        // host.
        if (loader == null){
            Context context = this.context;
            PageHost host = context instanceof PageHost ? (PageHost) context : null;
            loader = new StoreSearchList(host);
        }
        return loader;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }
}
