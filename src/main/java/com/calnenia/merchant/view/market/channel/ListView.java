/*
 * Shows a pull-to-refresh list of RetailJoinInfo entries, each in a new ChannelItemView. Its
 * AuditListLoader is created on first use by either setter or by the base class. This lets the
 * keyword and the audit listener be set before the first load, and they stay set across refreshes.
 */
package com.calnenia.merchant.view.market.channel;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.AuditListLoader;
import unnamed.ChannelItemView;
import unnamed.PageHost;
import unnamed.PagedLoader;
import unnamed.ResultListener2;
import unnamed.RetailAuditStatus;
import unnamed.RetailJoinInfo;

public class ListView extends LoadingPullToRefreshListView {

    public void setDataListener(RetailAuditStatus listener) {
        // Creating the loader first means the field is never null when the value is stored.
        createLoader();
        adapter.audit = listener;
    }

    public void setKeyword(String keyword) {
        createLoader();
        adapter.keyword = keyword;
    }

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ResultListener2 createRequest(int position, Object model, int modelViewType) {
        RetailJoinInfo category = (RetailJoinInfo) model;
        return createDefaultView();
    }

    public ResultListener2 createDefaultView() {
        return new ChannelItemView(context);
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    public AuditListLoader adapter;
    @Override
    public PagedLoader<RetailJoinInfo> createLoader() {
        if (adapter == null) {
            PageHost pageHost = context instanceof PageHost ? (PageHost)context : null;
            adapter = new AuditListLoader(pageHost);
        }
        return adapter;
    }
}
