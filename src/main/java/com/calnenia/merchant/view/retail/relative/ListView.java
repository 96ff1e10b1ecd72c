/*
 * Shows a pull-to-refresh list of retail member rows filtered by phone, level, keyword and date
 * range. setFilter goes through createLoader, so the single SearchLoader2 in query exists before
 * the filter fields are written onto it. Every row is a RetailListItemView2.
 */
package com.calnenia.merchant.view.retail.relative;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import java.util.Date;

import unnamed.MemberInfo2;
import unnamed.PagedLoader;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.RetailListItemView2;
import unnamed.RetailLevel;
import unnamed.SearchLoader2;

public class ListView extends LoadingPullToRefreshListView {
	public SearchLoader2 query;

	public ListView(Context context) {
		super(context);
	}

	public ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only stores the criteria on the loader and does not reload, so a refresh is still needed for
	 * them to show.
	 */
	public void setFilter(String phone, RetailLevel level,
			String keyword, Date from, Date to) {
		createLoader();
		query.userId = phone;
		query.level = level;
		query.keyword = keyword;
		query.from = from;
		query.to = to;
	}

	@Override
	public ResultListener2 createRequest(int viewType, Object data,
			int position) {
		MemberInfo2 order = (MemberInfo2) data;
		// The row view depends on neither viewType, data nor position, so every row uses the same
		// class.
		return createRow();
	}

	public ResultListener2 createRow() {
		return new RetailListItemView2(context);
	}

	@Override
	public boolean isContentVisibleWhileLoading() {
		return false;
	}

	@Override
	public PagedLoader<MemberInfo2> createLoader() {
		// Built once and reused, so filters set earlier stay in place. The context becomes the
		// listener only when it implements ResultListener; otherwise null is passed.
		if (query == null) {
			ResultListener listener = (context instanceof ResultListener) ? ((ResultListener) context)
					: null;
			query = new SearchLoader2(listener);
		}
		return query;
	}

}
