/*
 * Product list backed by a ProductListLoader that is created once and keeps the sort and store
 * settings. It does not load on its own because isAutoLoad returns false, so the loader is set up
 * through applyFilter and setKeyword before any loading.
 */
package com.calnenia.merchant.view.follow.course;

import android.content.Context;
import android.util.AttributeSet;

import com.calnenia.merchant.view.market.BaseListView;

import unnamed.Course;
import unnamed.PagedLoader;
import unnamed.ProductListLoader;
import unnamed.ResultListener;
import unnamed.SortType3;

public class ListView extends BaseListView {

    public ProductListLoader presenter;

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public PagedLoader<Course> createLoader() {
        if (presenter == null) {
            ResultListener host = context instanceof ResultListener ? (ResultListener) context : null;
            // Cached so that settings from applyFilter and setKeyword go to the same loader that
            // createLoader returns.
            presenter = new ProductListLoader(host);
        }
        return presenter;
    }

    public void applyFilter(SortType3 sortType, boolean upOrDown) {
        createLoader();
        // The sort type and direction are handed to the loader; upOrDown picks the direction.
        presenter.setSort(sortType, upOrDown);
    }

    /**
     * The argument is stored as the loader's storeId, and subcateId is reset to an empty string.
     */
    public void setKeyword(String storeId) {
        createLoader();
        presenter.subcateId = "";
        presenter.storeId = storeId;
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }
}
