/*
 * Pull-to-refresh list of courses for one channel, backed by a single CoursePagedList that serves
 * as the loader. setChannelId sets that loader to type 2 with the channel id, and each row is a
 * CourseItemView.
 */
package com.calnenia.merchant.view.storeinfo.market.channel;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.ResultListener;
import unnamed.Course;
import unnamed.CourseItemView;
import unnamed.CoursePagedList;
import unnamed.PagedLoader;
import unnamed.ResultListener2;

public class ListView extends LoadingPullToRefreshListView {

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PagedLoader<Course> createLoader() {
        // Made once and reused, so the values written by setChannelId stay on the loader the list
        // uses; it gets a host only when the context is a ResultListener.
        if (adapter == null) {
            Context hostContext = context;
            ResultListener host = hostContext instanceof ResultListener ? (ResultListener) hostContext : null;
            adapter = new CoursePagedList(host);
        }

        return adapter;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    public ResultListener2 createDefaultView() {
        return new CourseItemView(context);
    }

    @Override
    public ResultListener2 createRequest(int position, Object item, int viewType) {
        Course course = (Course) item;
        return createDefaultView();
    }

    public void setChannelId(String id) {
        // Makes sure adapter exists before its fields are written, even if the framework has not
        // asked for a loader yet.
        createLoader();
        adapter.type = 2;
        adapter.store = id;
    }

    public CoursePagedList adapter;
}
