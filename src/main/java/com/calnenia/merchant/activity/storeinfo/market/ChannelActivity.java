/*
 * Searches the list by keyword. The trimmed text of the search box is pushed into the list view
 * and the list is reloaded, both on first display and when the keyboard's search action is
 * pressed. The list also reloads after a screen started with request code 1003 returns RESULT_OK.
 */
package com.calnenia.merchant.activity.storeinfo.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.market.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.KeyboardUtil;

/**
 * 招商中心 - 查看招商信息
 */
public class ChannelActivity extends BaseActivity {
	@ViewInject public TitleBar titlebar;
	@ViewInject public EditText tvkeyword;
	@ViewInject public ListView lstdata;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storeinfo_market_channel);
	}
	
	@Override
	public void initViews() {
		// The first load uses whatever the search box holds at this point.
		search();
	}
	
	@Override
	public void initListeners() {
		titlebar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tvkeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override 
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					triggerSearch(ChannelActivity.this);
				}
				return true; 
			}
		});
		
	}
	
	/**
	 * Sets the trimmed keyword first and then reloads, so the reload uses the new filter. After
	 * that it hides the soft keyboard.
	 */
	public final void search(){
		lstdata.setKeyword(tvkeyword.getText().toString().trim());
		lstdata.reload();
		
		KeyboardUtil.hideKeyboard((Context) this);
	}
	
	/**
	 * A static entry point that the listener uses to reach the instance method.
	 */
	public static void triggerSearch(ChannelActivity activity){
		activity.search();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 1003 && resultCode == RESULT_OK){
			if(lstdata != null)
				lstdata.reload();
		}
	}
}
