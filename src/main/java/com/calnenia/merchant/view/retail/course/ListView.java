/*
 * Pull-to-refresh list of courses shown as RetailCourseItemView rows, where edit callbacks from a
 * row go to itemListener, which by default is an UpdateIntentListener bound to this view. Data
 * comes from one CourseListRequest2 that createLoader makes on first use and keeps in adapter, and
 * setKeyword configures it. While the view is attached to a window, it listens for a local
 * broadcast carrying a changed course and copies that course's retailopen value into the matching
 * loaded item before redrawing the rows.
 */
package com.calnenia.merchant.view.retail.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;

import com.calnenia.merchant.Application;
import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import java.util.ArrayList;

import unnamed.Course;
import unnamed.CourseApi;
import unnamed.CourseListRequest2;
import unnamed.PageHost;
import unnamed.RetailCourseItemView;
import unnamed.ResultListener2;
import unnamed.PagedLoader;

public class ListView extends LoadingPullToRefreshListView<Course> {
    public interface OnEditListener {
        void onEdit(View view, Course course);
    }

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseApi courseApi;
    public CourseListRequest2 adapter;
    public OnEditListener itemListener = new UpdateIntentListener(this);
    public void setKeyword(String keyword) {
        // createLoader runs first so adapter is non-null before its category field is written; the
        // keyword is stored as category, and nothing in this method reloads the list.
        createLoader();
        adapter.category = keyword;
    }

    public static Context contextOf(ListView view) {
        return view.context;
    }

    @Override
    public PagedLoader<Course> createLoader() {
        if (adapter == null){
            PageHost pageHost = null;
            // The loader gets the hosting context as a PageHost when it implements one, otherwise
            // it gets null.
            if (context instanceof PageHost){
                pageHost = (PageHost) context;
            }
            adapter = new CourseListRequest2(pageHost);
        }
        return adapter;
    }

    @Override
    public ResultListener2 createRequest(int position, Course item, int viewType) {
        return createAdapter();
    }

    public ResultListener2 createAdapter() {
        RetailCourseItemView itemView = new RetailCourseItemView(context);
        // Every new row shares the current itemListener, so replacing that field changes where
        // edits from rows created afterwards go.
        itemView.setListener(itemListener);
        return itemView;
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calnenia.merchant.ACTION_COURSE_RETAILOPEN_CHANGED");
        // Registration here pairs with unregistration in onDetachedFromWindow, so the receiver
        // only gets broadcasts while the view is attached.
        Application.instance.registerLocalReceiver(retailOpenReceiver, filter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Application.instance.unregisterLocalReceiver(retailOpenReceiver);
    }

    public BroadcastReceiver retailOpenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // The update is handed to runOnUiThread rather than being done inside onReceive.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if ("com.calnenia.merchant.ACTION_COURSE_RETAILOPEN_CHANGED".equals(action))
                    {
                        // The changed course arrives as a serializable extra under the key data.
                        Course course = (Course)intent.getSerializableExtra("data");
                        updateRetailOpen(ListView.this, course);
                    }
                }
            });
        }
    };

    /**
     * Only the first course with a matching id is updated, then the rows are redrawn. With no
     * match or no items, the list is left untouched.
     */
    public static void updateRetailOpen(ListView view, Course course)
    {
        ArrayList<Course> items = view.getItems();
        if (items != null)
        {
            for (Course item : items)
            {
                if (item.id.equals(course.id))
                {
                    // Only retailopen is copied; every other field of the loaded item keeps its
                    // current value.
                    item.retailopen = course.retailopen;
                    view.refreshList();

                    break;
                }
            }
        }
    }
}
