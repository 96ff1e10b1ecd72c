/*
 * A two-tab bar. The selected tab's text takes the focus color and only the indicator under it is
 * shown. A deselected tab returns to the unfocus color.
 */
package com.calnenia.merchant.view.storeinfo.user;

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
    public int getLayoutResource() {
        return R.layout.view_storeinfo_user_tabbar;
    }

    @Override
    public void onTabSelected(int index, View tab) {
        // Each tab is cast to TextView, so every id from getTabIds must name a TextView in the
        // layout.
        TextView tabTextView = (TextView) tab;
        tabTextView.setTextColor(getResources().getColor(R.color.widget_switchbar_focus_fg));

        // Index 0 pairs with tab01 and indicator01, and index 1 with tab02 and indicator02,
        // following the order that getTabIds returns.
        indicator01.setVisibility(index == 0 ? VISIBLE : GONE);
        indicator02.setVisibility(index == 1 ? VISIBLE : GONE);
    }

    @Override
    public int[] getTabIds() {
        return new int[]{R.id.tab01, R.id.tab02};
    }

    @Override
    public void onTabDeselected(int index, View tab) {
        TextView tabTextView = (TextView) tab;
        tabTextView.setTextColor(getResources().getColor(R.color.widget_switchbar_unfocus_fg));
    }

    public void onTabsCreated() {

    }
}
