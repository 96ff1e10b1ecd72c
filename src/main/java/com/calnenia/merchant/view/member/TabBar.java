/*
 * Three-tab bar for the member screen. Selecting a tab colors its text with the switch-bar focus
 * color and shows only the matching indicator; deselecting restores the unfocused color.
 */
package com.calnenia.merchant.view.member;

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
    @ViewInject
    public View indicator03;

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBar(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_member_tabbar;
    }

    @Override
    public int[] getTabIds() {
        // Entry order lines up with the tabId checks 0, 1 and 2 in onTabSelected and with
        // indicator01 to indicator03.
        return new int[] {
                R.id.tab01,
                R.id.tab02,
                R.id.tab03
        };
    }

    @Override
    public void onBindData() {

    }

    @Override
    public void onTabSelected(int tabId, View selectedView) {
        // Each tab view must be a TextView or this cast fails.
        TextView textView = (TextView) selectedView;
        textView.setTextColor(getResources().getColor(R.color.widget_switchbar_focus_fg));
        // For tabId 1 only indicator02 shows; a tabId outside 0 to 2 hides all three indicators.
        indicator01.setVisibility(tabId == 0 ? VISIBLE : GONE);
        indicator02.setVisibility(tabId == 1 ? VISIBLE : GONE);
        indicator03.setVisibility(tabId == 2 ? VISIBLE : GONE);
    }

    @Override
    public void onTabDeselected(int tabId, View deselectedView) {
        TextView textView = (TextView) deselectedView;
        textView.setTextColor(getResources().getColor(R.color.widget_switchbar_unfocus_fg));
    }
}
