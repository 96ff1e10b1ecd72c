/*
 * Tab host built on BaseActivity's initPage sequence. bindViews finds the container and tab bar by
 * subclass ids, initListeners makes this activity the tab bar's listener, and initViews allocates
 * one slot per tab and shows the default tab. Each tab view is created on its first click, added
 * to the container once, and switched by moving the other views off screen. After each tab click,
 * the next touch inside the content area toggles the container's visibility.
 */
package com.dorvavo.framework.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvavo.framework.widget.clickedtab.ClickedTabBar;

import unnamed.OnTabClickListener;
import unnamed.ScreenInfo;

abstract public class BaseClickedTabActivity extends BaseActivity implements OnTabClickListener {

    public ClickedTabBar tabBar;
    public ViewGroup tabContainer;
    public int currentTab;
    public boolean pendingRefresh;
    public View[] tabViews;

    public void moveOffScreen(View v) {
        // Translating by the screen width leaves the view attached, with its state kept, just to
        // the right of the visible area.
        v.setTranslationX(ScreenInfo.getInstance().screenWidth);
    }

    public void moveOnScreen(View v) {
        v.setTranslationX(0);
    }

    @Override
    public void onTabClick(int position) {
        // Positions at or beyond getTabCount are ignored, and clicking the current tab skips the
        // view work; both cases still select the tab and set pendingRefresh.
        if (currentTab != position && position < getTabCount()) {
            View view = tabViews[position];
            if (view == null) {
                view = createTabView(position);
            }
            showTabView(position, view);
        }
        if (tabBar != null) {
            tabBar.selectTab(position);
        }
        pendingRefresh = true;
    }

    public void showTabView(int position, View view) {
        for (int i = 0; i < tabViews.length; i++) {
            if (tabViews[i] != null) {
                if (i == position) {
                    moveOnScreen(tabViews[i]);
                } else {
                    moveOffScreen(tabViews[i]);
                }
            }
        }
        // Only a tab's first showing adds its view to the container; later showings just translate
        // views that are already attached.
        if (tabViews[position] == null) {
            tabContainer.addView(view);
            tabViews[position] = view;
        }
        currentTab = position;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (tabBar != null && tabContainer != null
                && tabContainer.getChildCount() > 0 && pendingRefresh) {
            View child = tabContainer.getChildAt(0);
            if (child != null) {
                int[] positions = new int[2];
                child.getLocationOnScreen(positions);
                // Matches touches from the first child's top down to its bottom minus the tab bar
                // height. For example, with top 100, height 1000 and tab bar 120, Y from 100 to
                // 980 qualifies; clearing pendingRefresh limits this to once per click.
                if (ev.getY() <= (positions[1] + child.getHeight() - tabBar
                        .getHeight()) && ev.getY() >= positions[1]) {
                    // force the container to lay out again after a tab switch
                    pendingRefresh = false;
                    tabContainer.setVisibility(View.GONE);
                    tabContainer.setVisibility(View.VISIBLE);
                }
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    public int getDefaultTab() {
        return 0;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public abstract View createTabView(int position);

    public abstract int getTabCount();

    public abstract int getContainerId();

    public abstract int getTabBarId();

    @Override
    public void initListeners() {
        if (tabBar != null) {
            tabBar.setTabListener(this);
        }
    }

    @Override
    public void initViews() {
        // currentTab starts at -1 so the default tab, even 0, passes the not-current check in
        // onTabClick.
        tabViews = new View[getTabCount()];
        // tabViews must be allocated before onTabClick, which indexes into it.
        currentTab = -1;
        onTabClick(getDefaultTab());
    }

    @Override
    public void bindViews() {
        // Both views are looked up by id, so they must exist in the layout passed to
        // setContentView; a missing tab bar leaves tabBar null, which the other methods check for.
        int containerId = getContainerId();
        this.tabContainer = (ViewGroup) findViewById(containerId);
        this.tabBar = (ClickedTabBar) findViewById(getTabBarId());
    }

}
