/*
 * Shows a pull-to-refresh list of retail orders served by a single RetailOrderListLoader in query.
 * setQuery creates that loader if needed and sets its type, audit status value and keyword. Every
 * row is a RetailListItemView3.
 */
package com.calnenia.merchant.view.retail.toaudit;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.MemberInfo2;
import unnamed.PagedLoader;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.RetailAuditStatus2;
import unnamed.RetailListItemView3;
import unnamed.RetailOrderListLoader;

public class ListView extends LoadingPullToRefreshListView {
	public RetailOrderListLoader query;

	public ListView(Context context) {
		super(context);
	}

	public ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * type is fixed at 1 on every call, and only audit and keyword change. status must not be null
	 * because getValue is called on it. The call does not reload.
	 */
	public void setQuery(String keyword, RetailAuditStatus2 status) {
		createLoader();
		query.type = 1;
		query.audit =  status.getValue();
		query.keyword = keyword;
	}

	@Override
	public ResultListener2 createRequest(int viewType, Object data,
			int position) {
		MemberInfo2 order = (MemberInfo2) data;
		return createRow();
	}

	public ResultListener2 createRow() {
		return new RetailListItemView3(context);
	}

	@Override
	public boolean isContentVisibleWhileLoading() {
		return false;
	}

	@Override
	public PagedLoader<MemberInfo2> createLoader() {
		// Created once and reused, so the query fields persist across refreshes.
		if (query == null) {
			ResultListener listener = (context instanceof ResultListener) ? ((ResultListener) context)
					: null;
			query = new RetailOrderListLoader(listener);
		}
		return query;
	}

}
