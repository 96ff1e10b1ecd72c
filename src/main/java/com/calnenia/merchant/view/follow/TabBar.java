/*
 * Two-tab bar for the follow info screen. The ClickedTabBar base inflates the layout and reports
 * selection changes; this class colors the selected and deselected tab text and shows the
 * indicator under the selected tab. bindCount writes the course count into the first tab's label.
 */
package com.calnenia.merchant.view.follow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.clickedtab.ClickedTabBar;

import unnamed.Course2;

public class TabBar extends ClickedTabBar {

    @ViewInject
    public TextView tab01;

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
        return R.layout.view_follow_info_tabbar;
    }

    @Override
    public int[] getTabIds() {
        // The order sets the positions: tab01 is position 0 and tab02 is position 1, matching the
        // indicator checks in onTabSelected.
        return new int[]{R.id.tab01, R.id.tab02};
    }

    @Override
    public void onTabSelected(int position, View tabView) {
        ((TextView) tabView).setTextColor(getResources().getColor(R.color.widget_tabbar_focus_fg));
        // Each indicator is visible only when its own position is selected; any other position
        // hides both.
        indicator01.setVisibility(position==0?VISIBLE:GONE);
        indicator02.setVisibility(position==1?VISIBLE:GONE);
    }

    @Override
    public void onTabDeselected(int position, View tabView) {
        ((TextView) tabView).setTextColor(getResources().getColor(R.color.widget_tabbar_unfocus_fg));
    }

    public void bindCount(Course2 info) {
        // Adds the count in parentheses after the label, so a coursenum of 12 shows the
        // follow_type_0 text followed by "(12)". Requires a non-null info.
        tab01.setText(context.getString(R.string.follow_type_0)+"(" +info.coursenum+ ")");
    }

    @Override
    public void onBindData() {

    }
}
