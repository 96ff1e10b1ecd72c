/*
 * A ViewPager whose pages and tab bar are supplied by a SwitchTabAction and which keeps that tab
 * bar's selection in step. The first reset loads the page views and the tab bar from the action,
 * installs an internal listener and the adapter, and jumps to the start page; later resets only
 * notify the adapter. The adapter takes its page count from the tab bar and each view from the
 * action or the page view array. Outside listeners go into a list; the internal listener forwards
 * every event to that list, and on onPageSelected it first syncs the tab selection.
 */
package com.dorvavo.framework.widget.switchtab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import unnamed.PagerController;
import unnamed.Selectable;

public class SwitchTabView extends ViewPager implements PagerController {
    public boolean initialized;
    public ArrayList<OnPageChangeListener> pageListeners;
    public int currentPosition;

    public SwitchTabAction action;

    public Selectable tabBar;
    public View[] pageViews;

    public SwitchTabView(Context context) {
        super(context);
        init(context);
    }

    public SwitchTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {}

    @Override
    public void reset() {
        // initialized is set before the edit-mode check, so in a layout preview nothing is loaded
        // and later calls only notify the adapter.
        if (initialized) {
            pagerAdapter.notifyDataSetChanged();
        } else {
            initialized = true;

            if (isInEditMode()) {
                return;
            }

            // The order matters: the adapter reads pageViews and tabBar, and setupPager attaches
            // the adapter.
            loadPageViews();

            loadTabBar();

            setupPager();
        }
    }

    @Override
    public void setCurrentPage(int position){
        // The pager moves only when the position changes, but the tab bar is recoloured on every
        // call.
        if (currentPosition != position) {
            this.setCurrentItem(position);
            currentPosition = position;
        }

        if (tabBar != null) {
           tabBar.setSelection(position);
        }
    }

    public void setSwitchTabAction(SwitchTabAction action) {
        this.action = action;
    }

    public int getStartPosition() {
        return action != null ? action.getInitialPosition() : 0;
    }

    public void loadPageViews() {
        if (action != null) {
            pageViews = action.getPageViews();
        } else {
            throw new IllegalStateException("please call setSwitchTabAction() method");
        }
    }

    public void loadTabBar() {
        if (action != null) {
            tabBar = action.getTabBar();
        } else {
            throw new IllegalStateException("please call setSwitchTabAction() method");
        }
    }

    public void setupPager() {
        // -1 forces the first setCurrentPage to move the pager, even when the start position is 0.
        currentPosition = -1;
        // This calls ViewPager's own setter, because this class's override only adds listeners to
        // the forwarded list.
        super.setOnPageChangeListener(internalPageListener);
        setAdapter(pagerAdapter);

        setCurrentPage(getStartPosition());
    }

    public PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return tabBar != null ? tabBar.getTabCount() : 0;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View v = null;
            if (action != null) {
                v = action.createPageView(pageViews, position);
            }
            // Without a custom view, pages cycle through the array: with 5 tabs and 3 views, page
            // 4 gets view 4 % 3 = 1.
            if (v == null) {
                v = pageViews[position % pageViews.length];
            }

            // A view that is already attached, such as a reused array entry, is not added again;
            // destroyItem leaves views in place.
            if (v.getParent() == null) {
                ((ViewPager) container).addView(v);
            }

            if (action != null) {
                action.onPageBound(position, v);
            }

            v.setTag(Integer.valueOf(position));

            return v;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    public OnPageChangeListener internalPageListener = new OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageListeners != null) {
                for (int i = 0; i < pageListeners.size(); i++) {
                    pageListeners.get(i).onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageListeners != null) {
                for (int i = 0; i < pageListeners.size(); i++) {
                    pageListeners.get(i).onPageScrollStateChanged(state);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            setCurrentPage(position);
            if (pageListeners != null) {
                for (int i = 0; i < pageListeners.size(); i++) {
                    pageListeners.get(i).onPageSelected(position);
                }
            }
        }
    };

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        if (pageListeners == null) {
            pageListeners = new ArrayList<OnPageChangeListener>();
        }

        // Removing before adding keeps each listener in the list once and moves it to the end. A
        // null argument only makes sure the list exists.
        pageListeners.remove(listener);
        if (listener != null) {
            pageListeners.add(listener);
        }
    }

    public interface SwitchTabAction {
        Selectable getTabBar();
        View[] getPageViews();
        int getInitialPosition();
        void onPageBound(int pagePosition, View pageView);
        View createPageView(View[]pageViews, int pagePosition);

    }
}
