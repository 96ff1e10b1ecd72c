/*
 * Builds the newest-courses market list. Setting up the list adds the newest HeaderView and
 * requests ads sorted by newest, passing this view to a NewestListCallback. Courses are paged in
 * through a CourseListLoader3 marked with the new-course type. Both request objects are built once
 * and then reused.
 */
package com.calnenia.merchant.view.market.newest;

import android.content.Context;
import android.util.AttributeSet;

import com.calnenia.merchant.view.market.BaseListView;
import com.dorvavo.framework.widget.adapterview.withmodel.MListView;

import unnamed.Course;
import unnamed.CourseListLoader3;
import unnamed.MarketRequests;
import unnamed.MarketType;
import unnamed.NewestListCallback;
import unnamed.PageHost;
import unnamed.PagedLoader;
import unnamed.SortType2;

public class ListView extends BaseListView {

    public ListView(Context context) { super(context); }
    public ListView(Context context, AttributeSet attrs) { super(context, attrs); }

    public HeaderView headerView;
    public MarketRequests loader;
    @Override
    public void setupListView(MListView listView) {
        headerView = new HeaderView(context);
        listView.addHeaderView(headerView);

        // The host page is passed only when the context implements PageHost; otherwise null is
        // given.
        if (loader == null) {
            PageHost pageHost = context instanceof PageHost ? (PageHost) context : null;
            loader = new MarketRequests(pageHost);
        }
        loader.getMarketAds(SortType2.newest, new NewestListCallback(this));
    }

    public CourseListLoader3 adapter;
    @Override
    public PagedLoader<Course> createLoader() {
        if (adapter == null) {
            PageHost pageHost = context instanceof PageHost ? (PageHost)context : null;
            adapter = new CourseListLoader3(pageHost);

            adapter.kind = MarketType.newcourse;
        }
        return adapter;
    }

    /**
     * An empty result switches to the content state rather than the blank placeholder.
     */
    @Override
    public void showBlank() {
        super.showContent();
    }
}
