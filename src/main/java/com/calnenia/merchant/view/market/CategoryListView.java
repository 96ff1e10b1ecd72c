/*
 * Shows a paged product list for one subcategory, driven by a lazily created ProductListLoader
 * that receives the keyword and sort changes forwarded from the header.
 */
package com.calnenia.merchant.view.market;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.Course;
import unnamed.PagedLoader;
import unnamed.ProductListLoader;
import unnamed.ResultListener;
import unnamed.SortType3;

/**
 * 分类浏览视图
 */
public class CategoryListView extends BaseListView {
    public ProductListLoader controller;

    public CategoryListView(Context context) {
        super(context);
    }

    public CategoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 创建数据加载器 */
    @Override
    public PagedLoader<Course> createLoader() {
        // Created once and reused; the context is passed as result listener only when it
        // implements ResultListener, otherwise null.
        if (controller == null) {
            ResultListener listener = null;
            if (context instanceof ResultListener) {
                listener = (ResultListener)context;
            }
            controller = new ProductListLoader(listener);
        }
        return controller;
    }

    /** 设置要显示的子分类ID */
    public void setKeyword(String subcateid) {
        // createLoader runs first so these setters never see a null controller; choosing a
        // subcategory also blanks storeId.
        createLoader();
        controller.subcateId = subcateid;
        controller.storeId = "";
    }

    /** 设置排序 */
    public void setSortOrder(SortType3 type, boolean isAsc) {
        createLoader();
        controller.setSort(type, isAsc);
    }

    @Override
    public boolean isRefreshable() {
        return false;
    }

}
