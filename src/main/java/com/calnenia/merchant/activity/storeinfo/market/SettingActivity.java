/*
 * Edits the market settings held by SettingView. The right title button saves them, and every
 * activity result is passed on to the view so that screens it launches can report back.
 */
package com.calnenia.merchant.activity.storeinfo.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.market.SettingView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

/**
 * 招商中心 - 招商设置
 */
public class SettingActivity extends BaseActivity {
	@ViewInject public TitleBar titlebar;
	@ViewInject public SettingView uvsetting;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storeinfo_market_set);
	}
	
	@Override
	public void initViews() {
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
				// What gets saved, and any validation, is left to SettingView.
				uvsetting.save();
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passed on for every request and result code, so the view must ignore codes it did not
		// start.
		uvsetting.handleActivityResult(requestCode, resultCode, data);
	}
}
