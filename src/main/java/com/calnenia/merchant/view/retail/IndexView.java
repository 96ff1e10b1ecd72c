/*
 * Shows the retail dashboard: a layout with four count text fields and six tiles that each open a
 * retail screen. bindRetryListeners attaches one click handler per tile after the base class binds
 * its own. Each handler goes through a static navigate helper that calls startActivity with the
 * given activity class. reload lazily builds a StoreApi2 and asks it for the list, handing
 * RetailDataCallback this view.
 */
package com.calnenia.merchant.view.retail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.store.RetailCourseActivity;
import com.calnenia.merchant.activity.store.RetailListActivity;
import com.calnenia.merchant.activity.store.RetailOrderActivity;
import com.calnenia.merchant.activity.store.RetailRecruitSettingActivity;
import com.calnenia.merchant.activity.store.RetailRelativeUserActivity;
import com.calnenia.merchant.activity.store.RetailSettingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.loading.LoadingLayout;

import unnamed.ResultListener;
import unnamed.RetailDataCallback;
import unnamed.StoreApi2;

public class IndexView extends LoadingLayout {

    /**
     * The count fields are injected by ViewInject from view_retail_index, and no code in this
     * class sets their text.
     */
    @ViewInject
    public TextView tvordernum;
    @ViewInject
    public TextView tvpersonnum;
    @ViewInject
    public TextView tvcoursenum;
    @ViewInject
    public TextView tvtoauditnum;

    /**
     * The clickable tiles are also injected. They must exist in the layout before
     * bindRetryListeners runs, because it calls setOnClickListener on each one without a null
     * check.
     */
    @ViewInject
    public View tvsetting;
    @ViewInject
    public View tvrecruit;
    @ViewInject
    public View tvrelative;
    @ViewInject
    public View tvlogs;
    @ViewInject
    public View tvcouserlist;
    @ViewInject
    public View tvpersonlist;

    public StoreApi2 statLoader;

    public IndexView(Context context) {
        super(context);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_retail_index;
    }

    @Override
    public void onViewsReady() {
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public void bindRetryListeners() {
        // The base binding runs first, and then each of the six tiles gets its own handler.
        super.bindRetryListeners();

        tvpersonlist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 经销商列表
                IndexView.navigateToPersonList(IndexView.this, RetailListActivity.class);
            }
        });
        tvcouserlist.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 课程列表
                IndexView.navigateToCourseList(IndexView.this, RetailCourseActivity.class);
            }
        });
        tvlogs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开课申请记录
                IndexView.navigateToOrderLog(IndexView.this, RetailOrderActivity.class);
            }
        });
        tvrelative.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 挂靠学员
                IndexView.navigateToRelativeUsers(IndexView.this, RetailRelativeUserActivity.class);
            }
        });
        tvrecruit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 招商设置
                IndexView.navigateToRecruitSetting(IndexView.this, RetailRecruitSettingActivity.class);
            }
        });
        tvsetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 基本设置
                IndexView.navigateToSettings(IndexView.this, RetailSettingActivity.class);
            }
        });
    }

    @Override
    public void reload() {
        if (statLoader == null) {
            ResultListener loadingView = null;
            if (context instanceof ResultListener) {
                loadingView = (ResultListener) context;
            }

            // The API object is created once and kept, so later reloads reuse it. Its result
            // listener is the hosting context only when that context implements ResultListener,
            // and null otherwise.
            statLoader = new StoreApi2(loadingView);
        }

        // The callback is given this view, and applying the result is left to it.
        statLoader.getList(new RetailDataCallback(this));
    }

    /**
     * All six navigate helpers are identical: each starts the passed activity class from the view,
     * so a tile's destination depends only on the class its click handler passes.
     */
    public static void navigateToPersonList(IndexView view, Class<?> targetActivity) {
        view.startActivity(targetActivity);
    }

    public static void navigateToCourseList(IndexView view, Class<?> targetActivity) {
        view.startActivity(targetActivity);
    }

    public static void navigateToOrderLog(IndexView view, Class<?> targetActivity) {
        view.startActivity(targetActivity);
    }

    public static void navigateToRelativeUsers(IndexView view, Class<?> targetActivity) {
        view.startActivity(targetActivity);
    }

    public static void navigateToRecruitSetting(IndexView view, Class<?> targetActivity) {
        view.startActivity(targetActivity);
    }

    public static void navigateToSettings(IndexView view, Class<?> targetActivity) {
        view.startActivity(targetActivity);
    }

    /**
     * Returns the view's context for callers outside the class.
     */
    public static Context getIndexViewContext(IndexView view) {
        return view.context;
    }
}
