/*
 * Shows the recommend tab's header: a banner carousel of BannerItem data with a dot indicator,
 * plus four shortcut buttons that launch their screens. The ViewPager adapter reuses up to three
 * AdsItem views, chosen by position modulo three, and onPageSelected rebinds the item for the new
 * page and moves the dot. Auto-scrolling lives in autoScrollHandler: binding schedules the first
 * tick, each tick smooth-scrolls one page, and the pager settling to idle schedules the next,
 * while dragging, detaching or empty data cancel pending ticks.
 */
package com.calnenia.merchant.view.market;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.follow.ListActivity;
import com.calnenia.merchant.activity.market.ChannelActivity;
import com.calnenia.merchant.activity.market.NewActivity;
import com.calnenia.merchant.activity.market.RankingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;
import com.dorvavo.framework.widget.switchtab.SwitchDotBar;

import java.util.ArrayList;

import unnamed.BannerItem;

/**
 * 推荐列表头部部分视图
 */
public class RecommendHeaderView extends MRelativeLayout<ArrayList<BannerItem>> {
    // View
    @ViewInject(R.id.uvadscontainer)
    public ViewPager uvcontainer;
    @ViewInject(R.id.uvadsdotbar)
    public SwitchDotBar uvdotbar;
    @ViewInject
    public View rladspic;    // 广告图容器
    @ViewInject
    public View btnnew;      // 最新
    @ViewInject
    public View btnranking;  // 排行榜
    @ViewInject
    public View btnfollow;   // 关注
    @ViewInject
    public View btnjoin;     // 入驻
    /**
     * Created by the adapter with three slots; null until the first page is instantiated.
     */
    public AdsItem[] adItems;  // 广告的3个item

    public RecommendHeaderView(Context context) {
        super(context);
    }

    public RecommendHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_market_recommend_header;
    }

    @Override
    public void onBindData() {
        if (data != null && data.size() > 0) {
            rladspic.setVisibility(View.VISIBLE);
            uvdotbar.setDotCountAndSelection(data.size(), 0);
            // The adapter is set again on every bind so the pager picks up the new count; item 0
            // is rebound explicitly because its recycled view can still hold earlier data.
            uvcontainer.setAdapter(adapter);
            // 重置第一个显示
            if (adItems != null && adItems.length > 0 && adItems[0] != null)
                adItems[0].onData(data.get(0));
            // 开始轮播
            autoScrollHandler.removeCallbacksAndMessages(null);
            // Waits 5000 ms before the first automatic move; pending ticks are removed first so
            // rebinding never leaves two timers.
            autoScrollHandler.sendEmptyMessageDelayed(0, 5000);
        }
        else {
            rladspic.setVisibility(View.GONE);
            // 停止轮播
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onCreated() {
        btnnew.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                launchActivityClass(NewActivity.class);
            }
        });
        btnranking.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                launchActivityClass(RankingActivity.class);
            }
        });
        btnfollow.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                launchActivityClass(ListActivity.class);
            }
        });
        btnjoin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                launchActivityClass(ChannelActivity.class);
            }
        });
        uvcontainer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
                // The handler never reposts itself: the next tick comes from this idle callback,
                // which also fires when an automatic smooth scroll settles, keeping the carousel
                // moving every five seconds.
                if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                    // 开始轮播
                    autoScrollHandler.sendEmptyMessageDelayed(0, 5000);
                }
                else if (arg0 == ViewPager.SCROLL_STATE_DRAGGING) {
                    // 停止轮播
                    autoScrollHandler.removeCallbacksAndMessages(null);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                // The slot index % adItems.length matches the one the adapter used for this
                // position; any exception, such as adItems still being null, is swallowed.
                try {
                    adItems[index % adItems.length].onData(data.get(index));
                    uvdotbar.setDotCountAndSelection(data.size(), index);
                }
                catch (Exception ex) {
                }
            }
        });
    }

    /** 广告轮播 */
    public Handler autoScrollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Advances one page and wraps to the first after the last: with 4 banners, item 3
                // goes to 0.
                int index = uvcontainer.getCurrentItem() + 1;
                if (index >= data.size()) {
                    index = 0;
                }
                uvcontainer.setCurrentItem(index, true);
            }
        }

    };

    // 适配器
    public PagerAdapter adapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {

        }

        @Override
        public Object instantiateItem(View container, int position) {
            if (adItems == null)
                adItems = new AdsItem[3];
            // Views are recycled by position modulo three: positions 0, 3 and 6 share one AdsItem,
            // which is rebound to the requested position's data each time.
            AdsItem item = adItems[(position) % adItems.length];
            if (item == null) {
                item = new AdsItem(context);
                adItems[position % adItems.length] = item;
            }
            // destroyItem removes nothing, so a reused item is often still attached and is added
            // only when it has no parent.
            if (item.getParent() == null)
                ((ViewPager)container).addView(item);
            ((ViewPager)container).requestLayout();
            // 设置内容
            item.onData(data.get(position));
            item.setTag(position);
            // 返回内容
            return item;
        }

        @Override
        public int getCount() {
            return data != null ? data.size() : 0;
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        autoScrollHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Visibility is applied to the banner container only; the header view itself keeps its own
     * visibility.
     */
    @Override
    public void setVisibility(int visibility) {
        rladspic.setVisibility(visibility);
    }
}
