/*
 * The entry screen of the market center. Its content comes entirely from the IndexView in the
 * layout, and the activity itself only wires the back button.
 */
package com.calnenia.merchant.activity.storeinfo.market;

import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.market.IndexView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

/**
 * 招商中心首页
 */
public class MarketActivity extends BaseActivity {
	@ViewInject public TitleBar titlebar;
	@ViewInject public IndexView uvindex;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storeinfo_market);
	}
	
	/**
	 * Empty because the injected IndexView handles its own display.
	 */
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
	}
	
}
