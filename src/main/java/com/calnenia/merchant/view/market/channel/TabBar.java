/*
 * Draws a three-tab bar for the channel screen. The base class calls onTabSelected and
 * onTabDeselected with each tab's view. The selected tab's text takes the focus colour, and only
 * the indicator under it stays visible while the other two collapse with GONE. Index 0, 1 and 2
 * map to tab01, tab02 and tab03 and to indicator01 through indicator03.
 */
package com.calnenia.merchant.view.market.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.clickedtab.ClickedTabBar;

public class TabBar extends ClickedTabBar {

    public TabBar(Context context) {
        super(context);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each tab view must be a TextView, or the cast throws ClassCastException.
     */
    @Override
    public void onTabSelected(int index, View view) {
        ((TextView) view).setTextColor(getResources().getColor(R.color.widget_switchbar_focus_fg));

        indicator01.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        indicator02.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        indicator03.setVisibility(index == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabDeselected(int index, View view) {
        ((TextView) view).setTextColor(getResources().getColor(R.color.widget_switchbar_unfocus_fg));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_market_channel_tabbar;
    }

    @Override
    public int[] getTabIds() {
        return new int[] { R.id.tab01, R.id.tab02, R.id.tab03, };
    }

    @Override
    public void onBindData() { }

    @ViewInject
    public View indicator01;
    @ViewInject
    public View indicator02;
    @ViewInject
    public View indicator03;
}
