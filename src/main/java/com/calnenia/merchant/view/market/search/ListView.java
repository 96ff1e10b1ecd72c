/*
 * Search result list of courses. It creates a single SearchLoader3 on first use, stores the search
 * keyword on it, and reports the header as disabled.
 */
package com.calnenia.merchant.view.market.search;

import android.content.Context;
import android.util.AttributeSet;

import com.calnenia.merchant.view.market.BaseListView;

import unnamed.Course;
import unnamed.PageHost;
import unnamed.PagedLoader;
import unnamed.SearchLoader3;

public class ListView extends BaseListView {
    public SearchLoader3 adapter;

    /**
     * createLoader runs first so adapter is non-null when the keyword is stored; repeated calls
     * only replace the keyword on the same loader.
     */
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
    public boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public PagedLoader<Course> createLoader() {
        // Only the first call constructs the loader; a Context that is not a PageHost passes null
        // to SearchLoader3.
        if (adapter == null) {
            Context context = this.context;
            PageHost host = context instanceof PageHost ? (PageHost) context : null;
            adapter = new SearchLoader3(host);
        }
        return adapter;
    }
}
