/*
 * Shows course lists grouped into category tabs. loadCategories fetches the categories through a
 * CategorySaver that is created once. On success the category names become the tab titles and the
 * content view is shown; on failure the error view and a toast appear. The tab view pages through
 * a fixed pool of three ListView objects, reusing one by position modulo three. Binding a page
 * sets that list's keyword to the category id at that position and refreshes it. A RESULT_OK for
 * request code 1003 refreshes all three lists.
 */
package com.calnenia.merchant.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.retail.course.ListView;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;
import com.dorvavo.framework.widget.switchtab.SwitchTabBar;
import com.dorvavo.framework.widget.switchtab.SwitchTabView;

import java.util.ArrayList;

import unnamed.ApiCallback;
import unnamed.ApiResult;
import unnamed.AppUtils2;
import unnamed.CategorySaver;
import unnamed.CourseItem;
import unnamed.HttpRequest;
import unnamed.PageResult;
import unnamed.PagerController;
import unnamed.Selectable;
import unnamed.StringUtils2;

public class RetailCourseActivity extends LoadingActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public SwitchTabBar uvcoursetabbar;
    @ViewInject
    public SwitchTabView uvcoursetabview;

    public ListView[] courseLists;
    public ArrayList<CourseItem> categories;
    public CategorySaver categoryRequest;

    @Override
    public boolean shouldLoadOnResume() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retail_course);
    }

    @Override
    //错误页面retry的时候调用的方法
    public void retryLoading() {
        showLoadingView();
        loadCategories();
    }

    @Override
    public void handleIntent(Intent i) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        super.initListeners();
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The bar and the tab view are linked both ways: the bar uses the view as its pager, and
        // the view uses the bar as its selectable.
        uvcoursetabbar.setPagerProvider(new SwitchTabBar.PagerProvider() {
            @Override
            public PagerController getPager() {
                return uvcoursetabview;
            }
        });
        uvcoursetabview.setSwitchTabAction(new SwitchTabView.SwitchTabAction() {
            @Override
            public Selectable getTabBar() {
                return uvcoursetabbar;
            }

            @Override
            public View createPageView(View[] pageViews, int position) {
                // With a pool of three, position 4 reuses courseLists[1], since 4 % 3 = 1.
                return pageViews[position % pageViews.length];
            }

            @Override
            public View[] getPageViews() {
                // The pool is created once, on the first request, and onActivityResult refreshes
                // the same instances.
                if (courseLists == null) {
                    courseLists = new ListView[]{
                            new ListView(RetailCourseActivity.this),
                            new ListView(RetailCourseActivity.this),
                            new ListView(RetailCourseActivity.this)
                    };
                }
                return courseLists;
            }

            @Override
            public int getInitialPosition() {
                return 0;
            }

            @Override
            public void onPageBound(int position, View v) {
                ListView shelf = (ListView) v;
                // The list's keyword is the category id, so page 2 loads categories.get(2).id; the
                // categories must already be loaded for this lookup.
                shelf.setKeyword(categories.get(position).id);
                shelf.refresh();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                // Every pooled list is refreshed, not just the visible one.
                for (int i = 0; i < courseLists.length; i++) {
                    courseLists[i].refresh();
                }
            }
        }
    }

    public void loadCategories() {
        if (categoryRequest == null) {
            categoryRequest = new CategorySaver(this);
        }
        showLoadingView();
        categoryRequest.load(new ApiCallback<PageResult<CourseItem>>() { //category的返回结果

            @Override
            public void onError(HttpRequest<PageResult<CourseItem>> r) {
                showErrorView();
                // An error code of -2 skips the toast, but the error view is still shown.
                if (r.errorCode != -2) {
                    AppUtils2.showToastById(R.string.course_category_error,
                            Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(HttpRequest<PageResult<CourseItem>> r) {
                ApiResult<PageResult<CourseItem>> result = r.responseHandler;
                PageResult<CourseItem> data = r.parsed;
                // The response counts as failed when the success flag is false, the parsed page is
                // null or its array is null.
                if (!result.success || data == null || data.getArray() == null) {
                    String message = result.message;
                    // An empty server message is replaced by the local category-error string.
                    if (StringUtils2.isEmpty(message)) {
                        message = getResources().getString(R.string.course_category_error);
                    }
                    AppUtils2.showToastOnMain(message, Toast.LENGTH_SHORT);
                    showErrorView();
                    return;
                }
                categories = data.getArray();
                if (categories != null) { //分类不为空时才设置标签名称
                    String[] categoriesName = new String[categories.size()];
                    for (int i = 0; i < categories.size(); i++) {
                        categoriesName[i] = categories.get(i).name;
                    }
                    uvcoursetabbar.setData(categoriesName);//赋值
                }
                showContentView();
            }
        });
    }
}
