/*
 * Tab strip for the course detail; ClickedTabBar reports selection changes, and this class colors
 * the tab text and shows the indicator under the chosen tab.
 */
package com.calnenia.merchant.view.course.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.clickedtab.ClickedTabBar;

/**
 * The three tabs of the course detail: intro, chapters, promotions.
 */
public class TabBar extends ClickedTabBar {

    @ViewInject
    public View indicator01;
    @ViewInject
    public View indicator02;
    @ViewInject
    public View indicator03;

    public TabBar(Context context) {
        super(context);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_course_info_tabbar;
    }

    @Override
    public int[] getTabIds() {
        // Order fixes the positions: tab01 is 0 (intro), tab02 is 1, tab03 is 2, matching
        // indicator01 to indicator03.
        return new int[]{R.id.tab01, R.id.tab02, R.id.tab03};
    }

    /**
     * Each tab view must be a TextView for the cast below.
     */
    @Override
    public void onTabSelected(int position, View tabView) {
        ((TextView) tabView).setTextColor(getResources().getColor(R.color.widget_tabbar_focus_fg));
        // Exactly one indicator shows; INVISIBLE rather than GONE keeps the others' space so the
        // bar does not shift.
        indicator01.setVisibility(position == 0 ? VISIBLE : INVISIBLE);
        indicator02.setVisibility(position == 1 ? VISIBLE : INVISIBLE);
        indicator03.setVisibility(position == 2 ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onTabDeselected(int position, View tabView) {
        ((TextView) tabView).setTextColor(getResources().getColor(R.color.widget_tabbar_unfocus_fg));
    }
}
