/*
 * Runs an auto-rotating banner carousel for the header of the newest list. onBindData shows the
 * banner area and dot bar for a non-empty BannerItem list, attaches the pager adapter and starts a
 * five-second timer; a null or empty list hides the area. The handler moves one page forward per
 * message and wraps back to the first. Dragging cancels the timer and coming to rest restarts it.
 * The adapter recycles three AdsItem views by position modulo three, and the timer is cleared on
 * detach.
 */
package com.calnenia.merchant.view.market.newest;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.market.AdsItem;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;
import com.dorvavo.framework.widget.switchtab.SwitchDotBar;

import java.util.ArrayList;

import unnamed.BannerItem;

public class HeaderView extends MRelativeLayout<ArrayList<BannerItem>> {

    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_market_newest_header;
    }

    @Override
    public void onBindData() {
        if (data != null && data.size() > 0) {
            rladspic.setVisibility(VISIBLE);
            uvdotbar.setDotCountAndSelection(data.size(), 0);
            uvcontainer.setAdapter(pagerAdapter);
            // The first recycled view is rebound, since it may still show data from an earlier
            // bind.
            if (adsItems != null && adsItems.length > 0 && adsItems[0] != null)
                adsItems[0].onData(data.get(0));

            // Pending messages are cleared first so repeated binds do not stack several timers.
            autoScrollHandler.removeCallbacksAndMessages(null);
            autoScrollHandler.sendEmptyMessageDelayed(0, 5000);
        } else {
            rladspic.setVisibility(View.GONE);
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onCreated() {
        uvcontainer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) { }

            @Override
            public void onPageSelected(int index) {
                try {
                    // With three views, index 4 rebinds adsItems[1]. A null array, a null slot or
                    // an out-of-range index throws, and the exception is ignored.
                    adsItems[index % adsItems.length].onData(data.get(index));
                    uvdotbar.setDotCountAndSelection(data.size(), index);
                } catch (Exception ignored) { }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {

                    case ViewPager.SCROLL_STATE_IDLE:
                        // Each time scrolling settles, including after an automatic page turn,
                        // another advance is queued five seconds later, which keeps the rotation
                        // going.
                        autoScrollHandler.sendEmptyMessageDelayed(0, 5000);
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        autoScrollHandler.removeCallbacksAndMessages(null);
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                }
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        autoScrollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setVisibility(int visibility) {
        // Visibility is applied to the inner banner area, not to this view itself.
        rladspic.setVisibility(visibility);
    }

    @ViewInject
    public View rladspic;

    @ViewInject
    public ViewPager uvcontainer;
    @ViewInject
    public SwitchDotBar uvdotbar;

    public AdsItem[] adsItems;

    /**
     * The handler runs on the looper of the thread that built the view. With four banners, page 3
     * becomes 4, which wraps to 0.
     */
    public Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int nextItem = uvcontainer.getCurrentItem() + 1;
                if (nextItem >= data.size()) nextItem = 0;
                uvcontainer.setCurrentItem(nextItem, true);
            }
        }
    };

    public PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }

        @Override
        public void destroyItem(View container, int position, Object object) { }

        @Override
        public Object instantiateItem(View container, int position) {
            if (adsItems == null)
                adsItems = new AdsItem[3];
            AdsItem adsItem = adsItems[position % adsItems.length];
            if (adsItem == null) {
                adsItem = new AdsItem(context);
                adsItems[position % adsItems.length] = adsItem;
            }
            // A recycled view is already in the pager, so it is added only once.
            if (adsItem.getParent() == null) {
                ((ViewPager)container).addView(adsItem);
            }
            ((ViewPager)container).requestLayout();

            adsItem.onData(data.get(position));
            adsItem.setTag(position);
            return adsItem;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    };
}
