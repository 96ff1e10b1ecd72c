/*
 * Audit screen body: a keyword field above the audit ListView. Pressing the search key stores the
 * keyword on the list's loader, refreshes the list and hides the keyboard. setAuditStatus and
 * refreshList let the host change the status filter and then reload.
 */
package com.calnenia.merchant.view.storeinfo.market.audit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MLayoutView;

import unnamed.StringUtils;
import unnamed.RetailAuditStatus;
import unnamed.KeyboardUtil;

public class IndexView extends MLayoutView {
	@ViewInject
	public EditText tvkeyword;
	@ViewInject
	public ListView lstdata;
	
	public IndexView(Context context) {
		super(context);
	}
	public IndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.view_storeinfo_market_audit_indexview;
	}
	
	@Override
	public void onCreated() {
		tvkeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Other editor actions do nothing, yet true is returned for every action, so each
				// one is consumed.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String keyword = StringUtils.getText(tvkeyword);
					// The keyword must be set before refresh so that the reload uses it.
					lstdata.setKeyword(keyword);
					lstdata.refresh();
					KeyboardUtil.hideKeyboard(context);
				} 
				return true;
			}
		});		
	}
	
	/**
	 * This only sets the filter on the list's loader. Call refreshList to reload with it.
	 */
	public void setAuditStatus(RetailAuditStatus status)
	{
		lstdata.setAuditFilter(status);
	}
	
	public void refreshList()
	{
		lstdata.refresh();
	}
	
	@Override
	public void onLoadData() {
		
	}
	
	
}
