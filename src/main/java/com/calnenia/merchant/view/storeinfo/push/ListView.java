/*
 * A list view with pull-to-refresh that shows ShareContent items and only loads when asked. Each
 * call to createLoader makes a new ListLoader bound to the hosting page, and every row view is a
 * PushMessageItemView from createAdapter.
 */
package com.calnenia.merchant.view.storeinfo.push;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.ListLoader;
import unnamed.PageHost;
import unnamed.PushMessageItemView;
import unnamed.ResultListener2;
import unnamed.ShareContent;
import unnamed.PagedLoader;

public class ListView extends LoadingPullToRefreshListView {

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
    public PagedLoader<ShareContent> createLoader() {
        // The loader gets a null host when the context is not a PageHost.
        PageHost host = context instanceof PageHost ? (PageHost) context : null;
        return new ListLoader(host);
    }

    @Override
    public ResultListener2 createRequest(int index, Object item, int page) {
        ShareContent msg = (ShareContent) item;
        // The row view does not depend on index, item or page; override createAdapter to use
        // another row type.
        ResultListener2 adapter = createAdapter();
        return adapter;
    }

    public ResultListener2 createAdapter() {
        return new PushMessageItemView(context);
    }


}
