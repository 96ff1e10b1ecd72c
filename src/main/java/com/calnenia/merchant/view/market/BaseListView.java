/*
 * Base for market lists of Course rows. It gives each row a MarketListItemView wired to one shared
 * action listener and keeps loaded rows in step with retail broadcasts through a local receiver
 * that is registered while the view is attached. Tapping a row's retail action either opens the
 * join screen, shows an auditing toast, or asks for a category and then marks the course retailed
 * through a MarketRequests created on first use. After a successful mark the list loads again and
 * the retail screen opens for that course.
 */
package com.calnenia.merchant.view.market;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.market.RetailActivity;
import com.calnenia.merchant.activity.market.RetailJoinActivity;
import com.calnenia.merchant.activity.share.CourseActivity;
import com.dorvavo.framework.Application;
import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import java.util.ArrayList;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.CategorySelectDialog;
import unnamed.Course;
import unnamed.CourseItem;
import unnamed.CourseRetailStatus;
import unnamed.HttpRequest;
import unnamed.MarketListItemView;
import unnamed.MarketRequests;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.StringUtils2;

public abstract class BaseListView extends LoadingPullToRefreshListView {
    public BaseListView(Context context) {
        super(context);
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    public interface ItemActionListener {
        void onRetailClick(View view, Course course);

        void openCourse(Course course);
    }

    public BaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarketRequests retailRequest;

    /**
     * Registration here pairs with the removal in onDetachedFromWindow, so broadcasts reach only
     * an attached list.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.calnenia.merchant.ACTION_COURSE_RETAILSTATUS_CHANGED");
        mFilter.addAction("com.calnenia.merchant.ACTION_COURSE_RETAILAUDITSTATUS_CHANGED");
        com.calnenia.merchant.Application.instance.registerLocalReceiver(retailReceiver, mFilter);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        com.calnenia.merchant.Application.instance.unregisterLocalReceiver(retailReceiver);
    }

    /**
     * Broadcasts carry the changed Course under "data"; the work is posted to the UI thread
     * because it edits list items and redraws.
     */
    public BroadcastReceiver retailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            final String action = intent.getAction();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //入驻状态
                    if ("com.calnenia.merchant.ACTION_COURSE_RETAILSTATUS_CHANGED".equals(action)) {
                        Course course = (Course) intent.getSerializableExtra("data");
                        // The retail-status action updates the retailed flag, while the
                        // audit-status action below updates retailstatus.
                        updateRetailed(course);
                    }
                    //认证状态
                    else if ("com.calnenia.merchant.ACTION_COURSE_RETAILAUDITSTATUS_CHANGED".equals(action)) {
                        Course course = (Course) intent.getSerializableExtra("data");
                        updateRetailStatus(course);
                    }
                }
            });
        }
    };

    /**
     * The data and position are not used; every row gets a new item view.
     */
    @Override
    public ResultListener2 createRequest(int position, Object data, int itemViewType) {
        Course item = (Course) data;
        return createItemView();
    }

    public ItemActionListener itemActions = new ItemActionListener() {
        public void onRetailClick(View view, final Course course) {

            if (course.auditapply) {
                if (course.getRetailStatus() == CourseRetailStatus.todo
                        || course.getRetailStatus() == CourseRetailStatus.refuse) {
                    Intent intent = new Intent(context, RetailJoinActivity.class);
                    intent.putExtra("id", course.id);
                    intent.putExtra("name", course.storeRetailName);
                    BaseListView.this.startActivity(intent);
                    return;
                } else if(course.getRetailStatus() == CourseRetailStatus.doing){
                    AppUtils2.showToastOnMain(Application.instance.getResources().getString(R.string.market_retailjoin_auditing),Toast.LENGTH_SHORT);
                    return;
                }
            }

            CategorySelectDialog dialog = new CategorySelectDialog(context);
            // The dialog's choice supplies the category id that addRetail sends along with the
            // course id.
            dialog.listener = new CategorySelectDialog.SelectListener() {
                @Override
                public void onSelected(View view, CourseItem selected) {
                    BaseListView.this.addRetail(course, selected.id);
                }
            };
            dialog.show();
        }

        public void openCourse(Course course) {
            BaseListView.this.openCourse(course);
        }
    };

    /**
     * Opens the share course screen with the whole course passed as "data".
     */
    public void openCourse(Course course) {

        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("data", course);
        startActivity(intent);
    }

    public void addRetail(final Course course, String categoryId) {

        if (retailRequest == null) {
            ResultListener listener = context instanceof ResultListener ? (ResultListener) context : null;
            retailRequest = new MarketRequests(listener);
        }
        // Loading stays up until a callback calls showContent.
        showLoading();
        retailRequest.markCourseRetailed(course.id, categoryId, new ApiCallback<Void>() {
            @Override
            public void onError(HttpRequest<Void> request) {
                showContent();

                // -2 marks a cancelled request, which needs no error toast
                if (request.errorCode != -2) {
                    AppUtils2.showToastById(R.string.market_addretail_error,Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(HttpRequest<Void> request) {
                showContent();

                ApiResult<Void> result = request.responseHandler;
                String message = result.message;
                if (result.success) {
                    // On success the list is asked to load again, and the retail screen then opens
                    // for the same course.
                    loadIfNeeded();

                    Intent intent = new Intent(context, RetailActivity.class);
                    intent.putExtra("data", course);
                    BaseListView.this.startActivity(intent);
                } else {
                    AppUtils2.showToastOnMain(StringUtils2.isEmpty(message) ? context.getString(R.string.market_addretail_error) : message,Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Matches by id, so item.id must not be null. Only the first match is updated and redrawn.
     * Nothing happens when no items are loaded.
     */
    public void updateRetailStatus(Course course) {
        ArrayList<Course> items = getItems();
        if (items == null) {
            return;
        }

        for (Course item : items) {
            if (item.id.equals(course.id)) {
                item.retailstatus = course.retailstatus;
                refreshList();
                break;
            }
        }
    }

    /**
     * Uses the same id match as updateRetailStatus but copies the retailed flag. Only the first
     * matching item is changed and redrawn, and nothing happens when no items are loaded.
     */
    public void updateRetailed(Course course) {
        ArrayList<Course> items = getItems();
        if (items == null) {
            return;
        }

        for (Course item : items) {
            if (item.id.equals(course.id)) {
                item.retailed = course.retailed;
                refreshList();
                break;
            }
        }
    }

    /**
     * Every row shares itemActions, so its clicks end in onRetailClick or openCourse here.
     */
    public ResultListener2 createItemView() {
        MarketListItemView itemView = new MarketListItemView(context);
        itemView.setListener(itemActions);
        return itemView;
    }
}
