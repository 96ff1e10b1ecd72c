/*
 * Two-tab bar for the market screens, where tab01 and tab02 are indices 0 and 1, each with its own
 * indicator view. Selecting a tab sets its text to the focus color and shows only its indicator,
 * and deselecting a tab restores the unfocused color.
 */
package com.calnenia.merchant.view.storeinfo.market.audit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.clickedtab.ClickedTabBar;

public class TabBar extends ClickedTabBar {
	@ViewInject
	public View indicator01;
	@ViewInject
	public View indicator02;
	
	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TabBar(Context context) {
		super(context);
	}
	
	@Override
	public int getLayoutResource() {
		return R.layout.view_storeinfo_market_tabbar;
	}
	
	@Override
	public int[] getTabIds() {
		return new int[] { R.id.tab01, R.id.tab02 };
	}
	
	@Override
	public void onBindData() {		
	}
	
	@Override
	public void onTabSelected(int tabIndex, View tab) {
		((TextView)tab).setTextColor(getResources().getColor(R.color.widget_switchbar_focus_fg));
		// The cast above needs every tab view to be a TextView. For tabIndex 1, indicator02
		// becomes visible and indicator01 is gone.
		indicator01.setVisibility(tabIndex==0 ? View.VISIBLE : View.GONE);
		indicator02.setVisibility(tabIndex==1 ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onTabDeselected(int tabIndex, View tab) {
		((TextView)tab).setTextColor(getResources().getColor(R.color.widget_switchbar_unfocus_fg));
	}	
}
