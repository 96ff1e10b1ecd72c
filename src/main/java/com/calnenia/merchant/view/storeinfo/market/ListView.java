/*
 * Pull-to-refresh list of store join applications for the market screen, with each row drawn by a
 * StoreMarketItemView. One MerchantAuditLoader is built lazily and its audit status is pinned to
 * pass. setKeyword adds a text filter on that same loader.
 */
package com.calnenia.merchant.view.storeinfo.market;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.RetailAuditStatus;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.MerchantAuditLoader;
import unnamed.RetailJoinInfo;
import unnamed.StoreMarketItemView;
import unnamed.PagedLoader;

public class ListView extends LoadingPullToRefreshListView { 

	public MerchantAuditLoader adapter;
	
	public void setKeyword(String keyword)
	{
		// The loader is created first so that it exists before its keyword is written; the filter
		// applies to loads started after this call.
		createLoader();
		adapter.keyword = keyword;
	}
	
	
	@Override
	public boolean isContentVisibleWhileLoading() {
		return false;
	}

	@Override
	public boolean isAutoLoad() {
		return false;
	}

	public ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ListView(Context context) {
		super(context);
	}

	public ResultListener2 createItemHolder() {
		return new StoreMarketItemView(context);
	}

	@Override
	public ResultListener2 createRequest(int sequence, Object value,
			int position) {
		// Throws ClassCastException if the row value is not a RetailJoinInfo; each call returns a
		// fresh item view.
		RetailJoinInfo data = (RetailJoinInfo) value;
		return createItemHolder();
	}

	@Override
	public PagedLoader<RetailJoinInfo> createLoader() {
		if (adapter==null) {
			adapter = new MerchantAuditLoader((ResultListener) (this.context instanceof ResultListener ? this.context : null));
			// this list only shows approved applications
			adapter.auditStatus = RetailAuditStatus.pass;
		}
		return adapter;
	}

}
