/*
 * Tab ids come from getTabIds in order, so index 0 maps to tab01 and indicator01, and index 1 maps
 * to tab02 and indicator02. When a tab is selected, its text takes the focus color and only the
 * matching indicator stays visible. When it is deselected, its text returns to the unfocus color;
 * both handlers cast the tab to TextView.
 */
package com.calnenia.merchant.view.retail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.clickedtab.ClickedTabBar;

/**
 * Two-tab bar with an indicator under the selected tab.
 */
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
        return R.layout.view_retail_tabbar;
    }

    @Override
    public void onInitViews() {
    }

    @Override
    public int[] getTabIds() {
        return new int[]{
                R.id.tab01,
                R.id.tab02
        };
    }


    @Override
    public void onTabSelected(int index, View tab) {
        ((TextView) tab).setTextColor(getResources().getColor(R.color.widget_switchbar_focus_fg));
        // Both indicators are set on every selection, so index 0 or 1 leaves exactly one visible,
        // and any other index hides both.
        indicator01.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        indicator02.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabDeselected(int index, View tab) {
        ((TextView) tab).setTextColor(getResources().getColor(R.color.widget_switchbar_unfocus_fg));
    }
}
