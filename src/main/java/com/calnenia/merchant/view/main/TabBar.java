package com.calnenia.merchant.view.main;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.clickedtab.ClickedTabBar;

/**
 * Tab bar of the main screen: home, market, messages and me. The messages tab carries the unread
 * badge.
 */
public class TabBar extends ClickedTabBar {

    @ViewInject
    public TextView imgdot;

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabBar(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_main_tabbar;
    }

    @Override
    public int[] getTabIds() {
        return new int[] {
                R.id.tab01,
                R.id.tab02,
                R.id.tab03,
                R.id.tab04
        };
    }

    @Override
    public void onTabSelected(int index, View tab) {
        ((TextView) tab).setTextColor(getResources().getColor(R.color.widget_switchbar_focus_fg));
    }

    @Override
    public void onTabDeselected(int index, View tab) {
        ((TextView) tab).setTextColor(getResources().getColor(R.color.widget_switchbar_unfocus_fg));
    }

    /** Shows the unread total on the messages tab; zero hides it, above 99 shows "99+". */
    public void setUnread(int num) {
        imgdot.setVisibility(num > 0 ? VISIBLE : GONE);
        imgdot.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
