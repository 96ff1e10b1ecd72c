/*
 * Pull-to-refresh list of push messages. One TypedListLoader, created on first use, holds the
 * message type filter, and each row gets its own MessageListItemView.
 */
package com.calnenia.merchant.view.message;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.MessageListItemView;
import unnamed.MessageType;
import unnamed.PageHost;
import unnamed.PagedLoader;
import unnamed.PushMessage;
import unnamed.ResultListener2;
import unnamed.TypedListLoader;

public class ListView extends LoadingPullToRefreshListView {

    public TypedListLoader loader;

    /**
     * createLoader is called first so loader exists when the type is assigned; changing the filter
     * reuses the same loader.
     */
    public void setFilter(MessageType messageType) {
        createLoader();
        loader.type = messageType;
    }

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ResultListener2 createRequest(int location, Object data, int dataSize) {
        // Rows do not depend on position or data here; every row view is built the same way.
        PushMessage message = (PushMessage) data;
        return createAdapter();
    }

    public ResultListener2 createAdapter(){
        return new MessageListItemView(context);
    }

    @Override
    public PagedLoader<PushMessage> createLoader() {
        // Only the first call constructs the loader; a Context that is not a PageHost leaves host
        // null.
        if (loader == null){
            Context context = this.context;
            PageHost host = context instanceof PageHost ? (PageHost) context : null;
            loader = new TypedListLoader(host);
        }
        return loader;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }
}
