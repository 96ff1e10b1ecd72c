/*
 * Lists course categories in pages through a StoreCategoryListLoader, with pull-to-refresh turned
 * off. The keyword and status filter are stored on that one loader, and setKeyword and
 * setStatusFilter create it if needed. Each row is a StoreCategoryItemView that asks proxyListener
 * for the selection mode and selection state and reports checks through it to the ListCallback set
 * by setListener.
 */
package com.calnenia.merchant.view.storeinfo.category;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.CourseItem;
import unnamed.PagedLoader;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.StoreCategoryItemView;
import unnamed.StoreCategoryListLoader;
import unnamed.SwitchStatus;

public class ListView extends LoadingPullToRefreshListView {


    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Despite its name, this field holds the loader. It is created once and returned by every
     * createLoader call.
     */
    public StoreCategoryListLoader adapter;

    @Override
    public ResultListener2 createRequest(int position, Object data, int itemViewType) {
        CourseItem item = (CourseItem) data;
        // Every row gets a new StoreCategoryItemView, whatever the data or itemViewType.
        return createAdapter();
    }

    public ResultListener2 createAdapter() {
        StoreCategoryItemView itemView = new StoreCategoryItemView(context);
        itemView.setListener(proxyListener);
        return itemView;
    }

    @Override
    public PagedLoader<CourseItem> createLoader() {
        if (adapter == null) {
            adapter = new StoreCategoryListLoader(context instanceof ResultListener ? (ResultListener) context : null);
        }
        return adapter;
    }


    public void setKeyword(String keyword){
        // createLoader runs first so the filter can be stored even before the list has loaded.
        // Only the field is set here, and no reload starts.
        createLoader();
        adapter.keyword = keyword;
    }


    public void setStatusFilter(SwitchStatus statusFilter) {
        createLoader();
        adapter.statusFilter = statusFilter;
    }



    public ListCallback listener;


    public void setListener(ListCallback callback) {
        listener = callback;
    }

    /**
     * Forwards to listener. Without one, the mode is 0 (browse), nothing is selected and checks
     * are dropped.
     */
    public ListCallback proxyListener = new ListCallback() {

        @Override
        public int getSelectMode() {
            if (listener != null) {
                return listener.getSelectMode();
            }
            return 0;
        }

        @Override
        public boolean isSelected(String id) {
            if (listener != null) {
                return listener.isSelected(id);
            }
            return false;
        }

        @Override
        public void onItemChecked(CourseItem item, boolean isChecked) {
            if (listener != null) {
                listener.onItemChecked(item, isChecked);
            }
        }
    };


    public interface ListCallback {
        /**
         * Returning 0 means browse mode, which is also what proxyListener answers when no listener
         * is set.
         */
        public int getSelectMode();

        public boolean isSelected(String id);

        public void onItemChecked(CourseItem data, boolean checked);
    }


    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public boolean isPullToRefreshEnabled() {
        // With pull-to-refresh off, new keyword or status values only show when something else
        // starts a load.
        return false;
    }


}
