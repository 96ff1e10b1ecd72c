/*
 * Pull-to-refresh member list. One StoreFilterPageList, created on first use, carries the member
 * type, keyword, sort value and strict flag, and each row is a new MemberItemView. Both setters
 * create the loader before writing to it, so they can be called in either order and their settings
 * build up on the same instance.
 */
package com.calnenia.merchant.view.member;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.MemberInfo;
import unnamed.MemberItemView;
import unnamed.MemberSortType;
import unnamed.MemberType;
import unnamed.PageHost;
import unnamed.PagedLoader;
import unnamed.ResultListener2;
import unnamed.StoreFilterPageList;

public class ListView extends LoadingPullToRefreshListView {

    public StoreFilterPageList loader;

    public void setFilter(MemberType type) {
        createLoader();
        loader.type = type;
    }

    /**
     * sortType must not be null because getValue is called on it directly; strict is stored as
     * directFlag.
     */
    public void setQuery(String keyword, MemberSortType sortType, boolean strict){
        createLoader();
        loader.keyword = keyword;
        loader.sortBy = sortType.getValue();
        loader.directFlag = strict;
    }

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ResultListener2 createRequest(int location, Object data, int dataSize) {
        // Only the cast uses the row data; every position gets a row view built the same way.
        MemberInfo member = (MemberInfo) data;
        return createAdapter();
    }

    public ResultListener2 createAdapter(){
        return new MemberItemView(context);
    }

    @Override
    public PagedLoader<MemberInfo> createLoader() {
        if (loader == null){
            Context context = this.context;
            PageHost host = context instanceof PageHost ? (PageHost) context : null;
            loader = new StoreFilterPageList(host);
        }
        return loader;
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }
}
