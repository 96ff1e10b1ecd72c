/*
 * Paged course list for the ranking screen. It creates one CourseListLoader3 on first use and lets
 * callers set the market type that loader fetches.
 */
package com.calnenia.merchant.view.market.ranking;

import android.content.Context;
import android.util.AttributeSet;

import com.calnenia.merchant.view.market.BaseListView;

import unnamed.Course;
import unnamed.CourseListLoader3;
import unnamed.MarketType;
import unnamed.PageHost;
import unnamed.PagedLoader;

public class ListView extends BaseListView {
    public CourseListLoader3 adapter;

    /**
     * createLoader runs first so adapter exists even before any load; assigning kind on a null
     * adapter would throw.
     */
    public void setFilter(MarketType type) {
        createLoader();
        adapter.kind = type;
    }

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PagedLoader<Course> createLoader() {
        // Built once and then reused, so a kind set earlier stays in place. A Context that is not
        // a PageHost gives the loader a null host.
        if (adapter == null) {
            Context context = this.context;
            PageHost host = context instanceof PageHost ? (PageHost) context : null;
            adapter = new CourseListLoader3(host);
        }
        return adapter;
    }
}
