/*
 * Shows card records in a list that has no pull-to-refresh and hides its content while loading.
 * createLoader builds one RecordPageLoader on first use and returns that same instance every time;
 * createRequest gives each row a new CardItemView.
 */
package com.calnenia.merchant.view.card;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.Bundle2;
import unnamed.CardItemView;
import unnamed.PagedLoader;
import unnamed.RecordPageLoader;
import unnamed.ResultListener;
import unnamed.ResultListener2;

/**
 * 商品列表
 *
 */
public class ListView extends LoadingPullToRefreshListView {
	/**
	 * Created on the first createLoader call and kept, so later calls return the same pager.
	 */
	public RecordPageLoader dataSource;

	public ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListView(Context context) {
		super(context);
	}

	@Override
	public ResultListener2 createRequest(int position, Object item, int type) {
		// The item is cast to Bundle2, but the result doesn't depend on it, on position or on
		// type: each call returns a new CardItemView.
		final Bundle2 book = (Bundle2)item;
		return createAdapter();
	}

	public ResultListener2 createAdapter(){
		return  new CardItemView(context);
	}

	@Override
	public boolean isContentVisibleWhileLoading() {
		return false;
	}

	@Override
	public boolean isPullToRefreshEnabled() {
		return false;
	}

	@Override
	public PagedLoader<Bundle2> createLoader() {
		if (dataSource == null) {
			dataSource = new RecordPageLoader(context instanceof ResultListener ? (ResultListener)context : null);
		}
		return dataSource;
	}
}
