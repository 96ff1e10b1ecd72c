/*
 * Paged list of Banner ads with pull-to-refresh turned off and one AdsItemView per row. Its loader
 * is a new CourseListPresenter each time the framework asks for one. Every row gets the same
 * itemListener, an AdsItemListenerImpl that holds this list; AdsItemListener itself declares no
 * methods.
 */
package com.calnenia.merchant.view.front.ads;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.AdsItemView;
import unnamed.Banner;
import unnamed.CourseApi2;
import unnamed.CourseListPresenter;
import unnamed.PagedLoader;
import unnamed.ResultListener;
import unnamed.ResultListener2;

public class ListView extends LoadingPullToRefreshListView {

    /**
     * One listener instance, created with the list, is shared by all rows.
     */
    public AdsItemListener itemListener = new AdsItemListenerImpl(this);

    public CourseApi2 presenter;

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PagedLoader<Banner> createLoader() {
        // Unlike the follow lists, this creates a new loader on every call instead of caching it.
        ResultListener host = context instanceof ResultListener ? (ResultListener) context : null;
        return new CourseListPresenter(host);
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public ResultListener2 createRequest(int viewType, Object data, int position) {
        Banner item = (Banner) data;
        // The row type does not depend on viewType, data or position.
        return newItemView();
    }

    public ResultListener2 newItemView() {
        AdsItemView itemView = new AdsItemView(context);
        // The shared listener is attached to each new row before it is returned.
        itemView.setListener(itemListener);

        return itemView;
    }

    /**
     * getAdsContext and getAdsListContext both return the view context.
     */
    public static Context getAdsContext(ListView listView) {
        return listView.context;
    }

    public static Context getAdsListContext(ListView listView) {
        return listView.context;
    }

    /**
     * Type of the listener handed to each row; it declares no methods.
     */
    public interface AdsItemListener {
    }

    /**
     * the rows' listener; it leads a row back to this list
     */
    public static class AdsItemListenerImpl implements AdsItemListener {
        /**
         * The list the rows' listener points back to; final, so it is fixed when the listener is
         * built.
         */
        public final ListView listView;

        public AdsItemListenerImpl(ListView listView) {
            this.listView = listView;
        }
    }
}
