/*
 * Pull-to-refresh list of store join applications for the audit screen, with each row drawn by an
 * AuditInfoItemView. One MerchantAuditLoader is built lazily with no fixed status, and
 * setAuditFilter and setKeyword change its status and keyword filters.
 */
package com.calnenia.merchant.view.storeinfo.market.audit;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.RetailAuditStatus;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.MerchantAuditLoader;
import unnamed.RetailJoinInfo;
import unnamed.AuditInfoItemView;
import unnamed.PagedLoader;

public class ListView extends LoadingPullToRefreshListView {

	public MerchantAuditLoader adapter;
	
	public void setAuditFilter(RetailAuditStatus auditStatus)
	{
		// createLoader runs first so the loader exists before its field is written; the new filter
		// applies to loads started afterwards.
		createLoader();
		adapter.auditStatus = auditStatus;
	}
	
	public void setKeyword(String keyword)
	{
		createLoader();
		adapter.keyword = keyword;
	}
	
	public ListView(Context context) {
		super(context);
	}
	
	public ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isContentVisibleWhileLoading() {
		return false;
	}

	public ResultListener2 createItemHolder() {
		return new AuditInfoItemView(context);
	}

	@Override
	public ResultListener2 createRequest(int sequence, Object value,
			int position) {
		// Throws ClassCastException for a value that is not a RetailJoinInfo; each call returns a
		// new item view.
		RetailJoinInfo data = (RetailJoinInfo) value;
		return createItemHolder();
	}

	@Override
	public PagedLoader<RetailJoinInfo> createLoader() {
		if (adapter==null) {
			adapter = new MerchantAuditLoader((ResultListener) (this.context instanceof ResultListener ? this.context : null));
		}
		return adapter;
	}
}
