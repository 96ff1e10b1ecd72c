/*
 * Builds the recommended-courses market list. Setting up the list adds a RecommendHeaderView above
 * it and asks MarketRequests for ads sorted by index, handing the result to a
 * RecommendListCallback built around this view. Courses are paged in through a CourseListLoader3
 * set to the recommend market type. Both request objects are created once and then reused.
 */
package com.calnenia.merchant.view.market;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.adapterview.withmodel.MListView;

import unnamed.Course;
import unnamed.CourseListLoader3;
import unnamed.MarketRequests;
import unnamed.MarketType;
import unnamed.PageHost;
import unnamed.PagedLoader;
import unnamed.RecommendListCallback;
import unnamed.SortType2;

public class RecommendListView extends BaseListView {

    public RecommendListView(Context context) { super(context); }
    public RecommendListView(Context context, AttributeSet attrs) { super(context, attrs); }

    public RecommendHeaderView headerView;
    public MarketRequests loader;
    @Override
    public void setupListView(MListView listView) {
        headerView = new RecommendHeaderView(context);
        listView.addHeaderView(headerView);

        // The host page is passed only when the context implements PageHost; otherwise the
        // requests object gets null.
        if (loader == null) {
            PageHost pageHost = context instanceof PageHost ? (PageHost) context : null;
            loader = new MarketRequests(pageHost);
        }
        loader.getMarketAds(SortType2.index, new RecommendListCallback(this));
    }

    public CourseListLoader3 adapter;
    @Override
    public PagedLoader<Course> createLoader() {
        if (adapter == null) {
            PageHost pageHost = context instanceof PageHost ? (PageHost)context : null;
            adapter = new CourseListLoader3(pageHost);

            adapter.kind = MarketType.recommend;
        }
        return adapter;
    }

    /**
     * When the base class asks for the blank state, the content state is shown instead.
     */
    @Override
    public void showBlank() {
        super.showContent();
    }
}
