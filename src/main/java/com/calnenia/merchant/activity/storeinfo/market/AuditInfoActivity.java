/*
 * Shows one application passed in the Intent extra "data" and lets the merchant submit an audit
 * decision for it. The save action appears only while the entry is still pending.
 */
package com.calnenia.merchant.activity.storeinfo.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.market.audit.InfoView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.RetailAuditStatus;
import unnamed.RetailJoinInfo;

/**
 * 招商中心 - 审核信息
 */
public class AuditInfoActivity extends BaseActivity {
	@ViewInject public TitleBar titlebar;
	@ViewInject public InfoView uvinfo;
	public RetailJoinInfo auditData;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storeinfo_market_auditinfo);
	}
	
	@Override
	public void handleIntent(Intent intent) {
		// A missing or null extra shows an error toast and closes the screen.
		auditData = (RetailJoinInfo) intent.getSerializableExtra("data");
		if(auditData == null){
			showResToastShort(R.string.error_param);
			finish();
		}
	}

	@Override
	public void initViews() {
		uvinfo.setApplication(auditData);
		titlebar.setRightText(auditData.getAudit() == RetailAuditStatus.todo ? getString(R.string.save) : "");
	}
	
	@Override
	public void initListeners() {
		titlebar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		titlebar.setRightClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reading the decision and submitting it are left to InfoView.
				uvinfo.submitAudit();
			}
		});
	}
	
}
