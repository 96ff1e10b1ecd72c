/*
 * Hosts the two audit lists in a tabbed screen: the first tab lists pending applications and the
 * second lists refused ones. Both lists are reloaded when a screen started with request code 1003
 * returns RESULT_OK.
 */
package com.calnenia.merchant.activity.storeinfo.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.market.audit.IndexView;
import com.dorvavo.framework.activity.BaseClickedTabActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.RetailAuditStatus;

/**
 * 招商中心审核
 */
public class AuditActivity extends BaseClickedTabActivity {
	/**
	 * Injected from the layout, like the other annotated fields in these activities.
	 */
	@ViewInject public TitleBar titlebar;
	/**
	 * Kept so that onActivityResult can refresh the list. It stays null until the tab base class
	 * first asks for tab 0.
	 */
	public IndexView todoView;
	public IndexView refuseView;
	
	@Override
	public int getContainerId() {
		return R.id.uvcontainer;
	}
	
	@Override
	public int getTabBarId() {
		return R.id.uvtabbar;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storeinfo_market_audit);
	}

	@Override
	public void initViews() {
		super.initViews();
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
	}

	@Override
	public View createTabView(int index) {
		switch(index){
			case 0:
				todoView = new IndexView(this);
				todoView.setAuditStatus(RetailAuditStatus.todo);
				return todoView;
			case 1:
				refuseView = new IndexView(this);
				refuseView.setAuditStatus(RetailAuditStatus.refuse);
				return refuseView;
			// With getTabCount returning 2, this branch is reached only for an index outside 0 and
			// 1.
			default:
				return new View(this);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Each list is checked separately, because a tab the user never opened has no view yet.
		if(requestCode == 1003 && resultCode == RESULT_OK){
			if(todoView != null)
				todoView.refreshList();
			if(refuseView != null)
				refuseView.refreshList();
		}
	}

	@Override
	public int getTabCount() {
		return 2;
	}
	
	@Override
	public void onTabClick(int index) {
		super.onTabClick(index);
	}
	
}
