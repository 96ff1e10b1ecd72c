/*
 * Pull-to-refresh list of market courses backed by one CoursePagedList of type 0 and filtered by
 * category through setFilterId. Each row is a CourseMarketListItemView sharing one callback. While
 * attached to a window the view listens for a local retail-status-remove broadcast and drops the
 * matching course from the shown items.
 */
package com.calnenia.merchant.view.storeinfo.market.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;

import com.calnenia.merchant.Application;
import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import java.util.ArrayList;

import unnamed.ResultListener;
import unnamed.Course;
import unnamed.CourseMarketListItemView;
import unnamed.CoursePagedList;
import unnamed.PagedLoader;
import unnamed.ResultListener2;
import unnamed.StoreApi3;

public class ListView extends LoadingPullToRefreshListView {

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilterId(String filter) {
        createLoader();
        adapter.category = filter;
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

    @Override
    public PagedLoader<Course> createLoader() {
        // Type 0 is set only when the loader is first made; later setFilterId calls change only
        // the category.
        if (adapter == null) {
            Context hostContext = context;
            ResultListener host = hostContext instanceof ResultListener ? (ResultListener) hostContext : null;
            adapter = new CoursePagedList(host);
            adapter.type = 0;
        }

        return adapter;
    }

    @Override
    public ResultListener2 createRequest(int position,
                                            Object item, int viewType) {
        Course courseinfo = (Course) item;
        return createDefaultView();
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    public ResultListener2 createDefaultView() {
        CourseMarketListItemView lstitemview = new CourseMarketListItemView(context);
        lstitemview.setListener(callback);
        return lstitemview;
    }

    public StoreApi3 presenter;
    public CoursePagedList adapter;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration here is paired with unregistration in onDetachedFromWindow, so the receiver
        // acts only while the list is attached.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calnenia.merchant.ACTION_MARKET_RETAILSTATUS_REMOVE");
        Application.instance.registerLocalReceiver(receiver, filter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Application.instance.unregisterLocalReceiver(receiver);
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The removal changes the list's items and views, so it is posted to the UI thread.
            ListView.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("com.calnenia.merchant.ACTION_MARKET_RETAILSTATUS_REMOVE".equals(action)) {
                        Course data = (Course) intent.getSerializableExtra("data");
                        removeItem(ListView.this, data);
                    }
                }
            });
        }
    };

    public ListCallback callback = new ListCallbackImpl(this);
    public static interface ListCallback {

    }

    public static void removeItem(ListView instance, Course data) {
        ArrayList<Course> list = instance.getItems();
        if (list != null) {
            boolean ret = false;
            for (Course info : list) {
                // Items match by id rather than by object identity, since the broadcast carries
                // its own serialized Course.
                if (info.id.equals(data.id)) {
                    ret = list.remove(info);
                    // Stops right after removing, because continuing the for-each over a changed
                    // ArrayList would throw ConcurrentModificationException.
                    break;
                }
            }

            // Only an actual removal redraws the list; an id not in the list leaves it unchanged.
            if (ret) {
                instance.showData(list);
            }
        }
    }
}
