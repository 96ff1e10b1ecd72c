/*
 * Pull-to-refresh course list that lazily builds a loader chosen by the callback's filter mode,
 * then filters it by keyword, status and category. Each row view gets the shared
 * CourseActionListener. The apply methods send status, sale or hide changes through one lazily
 * made CourseApi after showing the loading state. While attached, the list listens for local
 * broadcasts of those changes and updates the matching item in place. setCallback must run before
 * the loader is first built for filter mode 3 to take effect.
 */
package com.calnenia.merchant.view.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;

import com.calnenia.merchant.Application;
import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import java.util.ArrayList;

import unnamed.Course;
import unnamed.CourseActionCallback;
import unnamed.CourseApi;
import unnamed.CourseDeleteDialog;
import unnamed.CourseItemView2;
import unnamed.CourseListLoader;
import unnamed.CoursePagedList;
import unnamed.CourseSaleStatus;
import unnamed.CourseStatus;
import unnamed.CourseVisibility;
import unnamed.PageHost;
import unnamed.PagedLoader;
import unnamed.ResultListener2;

public class ListView extends LoadingPullToRefreshListView {
    /**
     * Optional; when null the list uses CourseListLoader and keyword checks report false.
     */
    public CourseCallback callback;
    /**
     * Built once by createLoader and never reassigned, so its concrete class is fixed by the
     * filter mode seen at that moment.
     */
    public PagedLoader<Course> adapter;
    public CourseApi courseUpdater;
    /**
     * Kept so the delete dialog is created once per list and reused.
     */
    public CourseDeleteDialog actionDialog;
    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public ResultListener2 createRequest(int pageNo, Object loader, int pageSize) {
        // Page number, loader and size are ignored; each call yields a fresh row view wired to
        // actionListener.
        return createCourseAdapter();
    }

    public void setCallback(CourseCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

    @Override
    public PagedLoader<Course> createLoader() {
        if (adapter == null) {
            // Null when the hosting context is not a PageHost; the apply methods use the same rule
            // for CourseApi.
            PageHost pageHost = context instanceof PageHost ? (PageHost) context : null;
            // filter mode 3 loads through the paged course list
            if (callback != null && callback.getFilterMode() == 3) {
                adapter = new CoursePagedList(pageHost);
                ((CoursePagedList) adapter).type = 1;
            } else {
                adapter = new CourseListLoader(pageHost);
            }
        }
        return adapter;
    }

    public ResultListener2 createCourseAdapter() {
        CourseItemView2 view = new CourseItemView2(context);
        view.setSelectListener(actionListener);
        return view;
    }

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new filter is built on each attach, and statusReceiver handles all three actions.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.calnenia.merchant.ACTION_COURSE_STATUS_CHANGED");
        intentFilter.addAction("com.calnenia.merchant.ACTION_COURSE_SALESTATUS_CHANGED");
        intentFilter.addAction("com.calnenia.merchant.ACTION_COURSE_HIDESTATUS_CHANGED");
        Application.instance.registerLocalReceiver(statusReceiver, intentFilter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Balances the registration in onAttachedToWindow, so a detached list stops receiving
        // change broadcasts.
        Application.instance.unregisterLocalReceiver(statusReceiver);
    }

    public BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read before posting because the runnable runs later; each action carries the changed
            // Course under the data extra.
            final String action = intent.getAction();
            // The list changes happen inside this posted runnable, not directly in onReceive.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("com.calnenia.merchant.ACTION_COURSE_STATUS_CHANGED".equals(action)) {
                        Course course = (Course) intent.getSerializableExtra("data");
                        removeCourse(course);
                    } else if ("com.calnenia.merchant.ACTION_COURSE_SALESTATUS_CHANGED".equals(action)) {
                        Course course = (Course) intent.getSerializableExtra("data");
                        updateSaleStatus(course);
                    } else if ("com.calnenia.merchant.ACTION_COURSE_HIDESTATUS_CHANGED".equals(action)) {
                        Course course = (Course) intent.getSerializableExtra("data");
                        updateHideStatus(course);
                    }
                }
            });
        }
    };

    private void removeCourse(Course data) {
        ArrayList<Course> courses = getItems();
        if (courses == null) {
            return;
        }
        for (Course course : courses) {
            // Matching is by id, since the broadcast's Course need not be the same object as the
            // list item.
            if (course.id.equals(data.id)) {
                courses.remove(course);
                showData(courses);
                // Breaking right after remove is required, because continuing a for-each over the
                // modified ArrayList would throw ConcurrentModificationException; only the first
                // item with that id is removed.
                break;
            }
        }
    }

    private void updateSaleStatus(Course data) {
        ArrayList<Course> courses = getItems();
        if (courses == null) {
            return;
        }
        for (Course course : courses) {
            if (course.id.equals(data.id)) {
                // Only salestatus is copied; the rest of the item keeps its loaded values.
                course.salestatus = data.salestatus;
                refreshList();
                break;
            }
        }
    }

    private void updateHideStatus(Course data) {
        ArrayList<Course> courses = getItems();
        if (courses == null) {
            return;
        }
        for (Course course : courses) {
            if (course.id.equals(data.id)) {
                // Same pattern as updateSaleStatus, limited to hidestatus.
                course.hidestatus = data.hidestatus;
                refreshList();
                break;
            }
        }
    }

    /**
     * Built during field initialisation with this list and handed to every row view by
     * createCourseAdapter.
     */
    public CourseListener actionListener = new CourseActionListener(this);
    /**
     * The row actions on top of CourseCallback. Row views receive it through actionListener.
     */
    public interface CourseListener extends CourseCallback {
        void handleStatusAction(android.view.View view, Course course, CourseStatus status);
        void handleOffsaleAction(android.view.View view, Course course, CourseSaleStatus saleStatus);
        void handleHideAction(android.view.View view, Course course, CourseVisibility visibility);
        void showDatePicker(android.view.View view, Course course);
        void openCourseDetail(android.view.View view, Course course);
    }
    public interface CourseCallback {
        boolean isKeywordValid(String keyword);
        int getFilterMode();
        void onCourseChanged(Course course, boolean clear);
    }
    public void setKeyword(String key) {
        // Makes sure adapter exists; the cast below assumes the current filter mode still matches
        // the one used when it was built.
        createLoader();
        if (callback != null && callback.getFilterMode() == 3) {
            ((CoursePagedList) adapter).keyword = key;
        } else {
            ((CourseListLoader) adapter).keyword = key;
        }
    }

    public void setStatusFilter(CourseStatus courseStatus) {
        createLoader();
        // In filter mode 3 the status filter is not applied at all.
        if (callback == null || callback.getFilterMode() != 3) {
            ((CourseListLoader) adapter).status = courseStatus;
        }
    }

    public void setSortField(String sortField) {
        createLoader();
        if (callback != null && callback.getFilterMode() == 3) {
            ((CoursePagedList) adapter).category = sortField;
        } else {
            ((CourseListLoader) adapter).category = sortField;
        }
    }

    void applyAction(final Course course, CourseStatus status, long date) {
        // CourseApi is created on first use and reused for every later action.
        if (courseUpdater == null) {
            PageHost pageHost = context instanceof PageHost ? (PageHost) context : null;
            courseUpdater = new CourseApi(pageHost);
        }
        // Loading is shown before the request is sent, and CourseActionCallback is handed this
        // list.
        showLoading();
        // date is 0L unless the time picker supplied a chosen time in epoch milliseconds.
        courseUpdater.updateStatus(course.id, status.getValue(), date, new CourseActionCallback(this));
    }

    void applyOffsale(final Course course, CourseSaleStatus saleStatus) {
        if (courseUpdater == null) {
            PageHost pageHost = context instanceof PageHost ? (PageHost) context : null;
            courseUpdater = new CourseApi(pageHost);
        }
        showLoading();
        courseUpdater.updateSaleStatus(course.id, saleStatus.getValue(), new CourseActionCallback(this));
    }

    void applyHide(final Course course, CourseVisibility visibility) {
        if (courseUpdater == null) {
            PageHost pageHost = context instanceof PageHost ? (PageHost) context : null;
            courseUpdater = new CourseApi(pageHost);
        }
        showLoading();
        courseUpdater.updateHideStatus(course.id, visibility.getValue(), new CourseActionCallback(this));
    }
}
