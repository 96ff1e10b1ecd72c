/*
 * Shows a paged list of FrontSection records loaded by a CourseListRequest, with pull-to-refresh
 * turned off and content hidden while loading. Each row is a new RecommendListItemView, and all
 * rows share one ItemActionAdapter that points back at this list.
 */
package com.calnenia.merchant.view.front.recommend;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.CourseListRequest;
import unnamed.CourseRequest;
import unnamed.FrontSection;
import unnamed.PagedLoader;
import unnamed.RecommendListItemView;
import unnamed.ResultListener;
import unnamed.ResultListener2;

public class ListView extends LoadingPullToRefreshListView {

    public CourseRequest recommendApi;

    /**
     * Builds a new loader on each call, passing the host context as ResultListener when it is one,
     * else null.
     */
    @Override
    public PagedLoader<FrontSection> createLoader() {
        ResultListener listener=context instanceof ResultListener?(ResultListener)context:null;
        CourseListRequest request = new CourseListRequest(listener);
        return request;
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The item, position and view type are not used; every row gets the same kind of view.
     */
    @Override
    public ResultListener2 createRequest(int position, Object data, int itemViewType) {
        FrontSection item = (FrontSection) data;

        return createItemView();
    }

    public ResultListener2 createItemView() {
        RecommendListItemView itemView = new RecommendListItemView(context);
        itemView.setListener(itemListener);
        return itemView;
    }

    public interface ItemListener {
    }

    /**
     * The rows' listener; it leads a row back to this list.
     */
    public static class ItemActionAdapter implements ItemListener {
        public final ListView listView;

        public ItemActionAdapter(ListView listView) {
            this.listView = listView;
        }
    }

    /**
     * Created along with the instance, so all rows share one adapter bound to this list.
     */
    public ItemListener itemListener = new ItemActionAdapter(this);

    /**
     * Both static helpers return the given list's context.
     */
    public static Context hostContext1(ListView listView) {
        return listView.context;
    }

    public static Context hostContext2(ListView listView) {
        return listView.context;
    }
}
