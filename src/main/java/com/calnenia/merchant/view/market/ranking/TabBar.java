/*
 * Two-tab bar for the ranking screen. It supplies the layout and the two tab ids. On selection it
 * recolors the chosen tab's text with the focus color and shows only the indicator under it; on
 * deselection it restores the unfocused color.
 */
package com.calnenia.merchant.view.market.ranking;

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

    @Override
    public int getLayoutResource() {
        return R.layout.view_market_ranking_tabbar;
    }

    @Override
    public int[] getTabIds() {
        // onTabSelected matches tabId against 0 and 1 and pairs them with indicator01 and
        // indicator02, so keep this order in step with the indicators.
        return new int[] {
                R.id.tab01,
                R.id.tab02
        };
    }

    @Override
    public void onTabSelected(int tabId, View selectedView) {
        // The cast assumes every tab view is a TextView; any other view type throws
        // ClassCastException.
        TextView textView = (TextView) selectedView;
        textView.setTextColor(getResources().getColor(R.color.widget_tabbar_focus_fg));
        // For tabId 0 or 1 exactly one indicator stays visible; any other value hides both.
        indicator01.setVisibility(tabId == 0 ? VISIBLE : GONE);
        indicator02.setVisibility(tabId == 1 ? VISIBLE : GONE);
    }

    @Override
    public void onTabDeselected(int tabId, View deselectedView) {
        TextView textView = (TextView) deselectedView;
        textView.setTextColor(getResources().getColor(R.color.widget_tabbar_unfocus_fg));
    }

    @Override
    public void onBindData() {

    }
}
