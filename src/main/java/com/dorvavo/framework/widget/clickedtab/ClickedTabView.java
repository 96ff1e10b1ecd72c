/*
 * An abstract tab host that pairs a ClickedTabBar with a container of pages. onInitViews finds
 * both views, onCreated registers this host as the bar's listener, and onBindData allocates one
 * page slot per tab and opens getInitialTab. Each page is built by createTabView on its first
 * visit and cached in views. Switching never removes a page; it slides inactive pages off screen
 * by the screen width and slides the chosen one back to 0. dispatchTouchEvent uses the ready flag,
 * which onTabClick sets, for a one-time visibility toggle of the container.
 */
package com.dorvavo.framework.widget.clickedtab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

import unnamed.OnTabClickListener;
import unnamed.ScreenInfo;

public abstract class ClickedTabView extends MRelativeLayout<Void> implements OnTabClickListener {

    public View[]        views;
    public ClickedTabBar tabBar;
    public ViewGroup     container;
    public boolean       ready;
    public int           currentIndex;

    public ClickedTabView(Context context) {
        super(context);
    }

    public ClickedTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract int getContainerId();

    public abstract int getTabBarId();

    public abstract int getTabCount();

    @Override
    public void onInitViews() {
        container = (ViewGroup) findViewById(getContainerId());
        tabBar = (ClickedTabBar) findViewById(getTabBarId());
    }

    @Override
    public void onBindData() {
        views = new View[getTabCount()];
        // -1 matches no tab, so the first onTabClick always switches.
        currentIndex = -1;
        onTabClick(getInitialTab());
    }

    @Override
    public void onCreated() {
        if( tabBar != null ) {
            tabBar.setTabListener(this);
        }
    }

    public int getInitialTab() {
        return 0;
    }

    @Override
    public void onTabClick(int index) {
        // Clicking the current tab skips the switch but still reselects it in the bar. An index at
        // or beyond getTabCount switches nothing.
        if( currentIndex != index && index < getTabCount()) {
            switchToTab(index, views[index] == null ? createTabView(index) : views[index]) ;
        }
        if( tabBar != null ) {
            tabBar.selectTab(index);
        }
        ready = true;
    }

    public abstract View createTabView(int index) ;

    public void switchToTab(int newIndex, View tabView) {
        for (int i = 0; i < views.length; i++) {
            if ( views[i] != null ) {
                // Every other cached page is moved off screen. A page that is the incoming view is
                // left in place.
                if( i != newIndex && views[i] != tabView ) {
                    translateOut(views[i]);
                }
            }
        }

        if (views[newIndex] == null) {
            // A new page attached to another parent is detached first so it can be added to the
            // container.
            if ( tabView.getParent() != null && tabView.getParent() != container ) {
                ((ViewGroup) tabView.getParent()).removeView(tabView);
            }
            if (tabView.getParent() == null) {
                container.addView(tabView);
            }

            views[newIndex] = tabView;
        }

        translateIn(views[newIndex]);
        currentIndex = newIndex;
    }

    public void translateOut(View view) {
        // The page stays attached and only moves one screen width to the right, off screen.
        view.setTranslationX(ScreenInfo.getInstance().screenWidth);
    }

    public void translateIn(View view) {
        view.setTranslationX(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While ready, a touch whose raw Y lies between the first child's top and its bottom minus
        // the tab bar height toggles the container to GONE and back to VISIBLE once. It then
        // clears ready until the next tab click. For example, with child top 200, height 1000 and
        // bar height 150, rawY 200..1050 matches.
        if (tabBar != null && container != null && container.getChildCount() > 0 && ready) {
            View child = container.getChildAt(0);

            if (child != null) {
                int[] loc = new int[2];
                child.getLocationOnScreen(loc);

                if (ev.getRawY() <= loc[1] + child.getHeight() - tabBar.getHeight() && ev.getRawY() >= loc[1]) {
                    ready = false;
                    container.setVisibility(View.GONE);
                    container.setVisibility(View.VISIBLE);
                }
            }
        }

        // The event is always dispatched normally, whether or not the toggle ran.
        return super.dispatchTouchEvent(ev);
    }

}
