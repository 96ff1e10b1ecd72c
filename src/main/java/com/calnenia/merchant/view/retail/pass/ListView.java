/*
 * Pull-to-refresh list of members for the retail pass screen, rendered as RetailListItemView rows
 * and loaded by one RetailOrderListLoader that createLoader makes on first use and keeps in
 * adapter. setFilter, which IndexView calls, copies keyword, status, sort and direction into that
 * loader. While the view is attached, a local receiver for the retail status change action reloads
 * the whole list.
 */
package com.calnenia.merchant.view.retail.pass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;

import com.calnenia.merchant.Application;
import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.MemberInfo2;
import unnamed.PageHost;
import unnamed.PagedLoader;
import unnamed.ResultListener2;
import unnamed.RetailListItemView;
import unnamed.RetailOrderListLoader;
import unnamed.RetailStatus;
import unnamed.SortType;

public class ListView extends LoadingPullToRefreshListView<MemberInfo2> {
    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BroadcastReceiver filterReceiver;
    public RetailOrderListLoader adapter;
    public void setFilter(String keyword, RetailStatus retailStatus, SortType sort, boolean direct)
    {
        // createLoader runs first so adapter is set before any of its fields are written.
        createLoader();
        RetailOrderListLoader dataSource = adapter;

        // page is reset to 0 every time the filter changes.
        dataSource.page = 0;
        // Status and sort are stored as their getValue() results rather than as the enum values.
        dataSource.status = retailStatus.getValue();
        dataSource.sortBy = sort.getValue();
        dataSource.direct = direct;
        dataSource.keyword = keyword;
    }

    @Override
    public PagedLoader<MemberInfo2> createLoader() {
        if (adapter == null){
            PageHost pageHost = null;
            if (context instanceof PageHost){
                pageHost = (PageHost) context;
            }
            adapter = new RetailOrderListLoader(pageHost);
        }
        return adapter;
    }

    @Override
    public ResultListener2 createRequest(int position, MemberInfo2 item, int viewType) {
        return createAdapter();
    }

    public ResultListener2 createAdapter() {
        return new RetailListItemView(context);
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calnenia.merchant.ACTION_RETAIL_STATUS_CHANGED");
        // filterReceiver is assigned in the instance initializer, which runs during construction
        // right after the superclass constructor, so it is already set here; unregistering in
        // onDetachedFromWindow pairs with this call.
        Application.instance.registerLocalReceiver(filterReceiver, filter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Application.instance.unregisterLocalReceiver(filterReceiver);
    }
    {
        // The receiver is created once per view, so each ListView registers and unregisters its
        // own receiver object.
        filterReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                final String action = intent.getAction();
                // Any received broadcast triggers a full refresh, run through runOnUiThread rather
                // than inside onReceive.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ListView.this.refresh();
                    }
                });

            }
        };
    }
}
