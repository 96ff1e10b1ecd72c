/*
 * A role list with no auto-load and no pull-to-refresh. Its loader is a single StatusListApi that
 * is created once and reused. Because of that, a filter set through setStatusFilter lands on the
 * same object that loads the pages. Every row view is a RoleListItemView.
 */
package com.calnenia.merchant.view.storeinfo.role;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.OrderItem;
import unnamed.PageHost;
import unnamed.PagedLoader;
import unnamed.ResultListener2;
import unnamed.RoleListItemView;
import unnamed.StatusListApi;
import unnamed.SwitchStatus;

public class ListView extends LoadingPullToRefreshListView {

    public StatusListApi presenter;

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

    @Override
    public PagedLoader<OrderItem> createLoader() {
        // Made on first call and returned again on every later call, so the framework and
        // setStatusFilter share one instance.
        if (presenter == null){
            // A context that is not a PageHost gives the loader a null host.
            PageHost host = context instanceof PageHost ? (PageHost)context : null;
            presenter = new StatusListApi(host);
        }
        return presenter;
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return  false;
    }

    @Override
    public ResultListener2 createRequest(int index, Object item, int page){
        OrderItem order = (OrderItem) item;
        // Rows are built the same way for every index, item and page; override createAdapter to
        // change the row type.
        ResultListener2 adapter = createAdapter();
        return adapter;
    }

    public ResultListener2 createAdapter() {
        return new RoleListItemView(context);
    }

    public  void setStatusFilter(SwitchStatus status){
        // Makes sure the loader exists before the filter is written, so this works even before the
        // first load. It does not start a load by itself.
        createLoader();
        presenter.status=status;
    }
}
