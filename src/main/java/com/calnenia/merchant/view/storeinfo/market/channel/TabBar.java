/*
 * Two-tab bar whose tabs are the views with ids tab01 and tab02, in that order, so tab01 is
 * position 0. Selecting a tab gives it the focus color and shows only the indicator under it;
 * deselecting restores the unfocused color.
 */
package com.calnenia.merchant.view.storeinfo.market.channel;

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

    public TabBar(Context context) {
        super(context);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int[] getTabIds() {
        return new int[]{
            R.id.tab01, R.id.tab02
        };
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_storeinfo_market_channel_tabbar;
    }

    @Override
    public void onBindData() {

    }

    @Override
    public void onTabSelected(int pos, View tab) {
        ((TextView) tab).setTextColor(getResources().getColor(R.color.widget_tabbar_focus_fg));
        // Position 0 shows indicator01 and hides indicator02, position 1 does the reverse, and any
        // other position hides both.
        indicator01.setVisibility((pos == 0) ? View.VISIBLE : View.GONE);
        indicator02.setVisibility((pos == 1) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabDeselected(int pos, View tab) {
        ((TextView) tab).setTextColor(getResources().getColor(R.color.widget_tabbar_unfocus_fg));
    }
}
