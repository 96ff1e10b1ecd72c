/*
 * Opens the detail screen for one application passed in the Intent extra "data". It only displays
 * the data, with a back action in the title bar.
 */
package com.calnenia.merchant.activity.storeinfo.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.market.channel.InfoView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.RetailJoinInfo;

/**
 * 招商中心 - 查看招商详情
 */
public class ChannelInfoActivity extends BaseActivity {
	@ViewInject public TitleBar titlebar;
	@ViewInject public InfoView uvinfo;
	public RetailJoinInfo channelData;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storeinfo_market_channelinfo);
	}
	
	@Override
	public void handleIntent(Intent intent) {
		// A missing or null extra shows a toast and finishes the screen before the view is filled.
		channelData = (RetailJoinInfo) intent.getSerializableExtra("data");
		if(channelData == null){
			showResToastShort(R.string.error_param);
			finish();
		}
	}
	
	@Override
	public void initViews() {
		uvinfo.setInfo(channelData);
	}
	
	@Override
	public void initListeners(){
		titlebar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
