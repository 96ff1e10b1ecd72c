/*
 * Two-page tabbed container for a channel: page 0 is the channel's course list and page 1 a
 * StoreChannelView with its details. The same RetailJoinInfo reaches each page whether it arrives
 * before or after the page exists, because createTabView applies the stored info to a new page and
 * setInfo pushes it to pages already created.
 */
package com.calnenia.merchant.view.storeinfo.market.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calnenia.merchant.R;
import com.dorvavo.framework.widget.clickedtab.ClickedTabView;

import unnamed.RetailJoinInfo;
import unnamed.StoreChannelView;

public class TabView extends ClickedTabView {

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getTabCount() {
        return 2;
    }

    @Override
    public View createTabView(int index) {
        switch (index) {
            case 0 :
                listView = new ListView(context);
                if (info != null) {
                    listView.setChannelId(info.id);
                }

                return listView;

            case 1:
                infoView = new StoreChannelView(context);
                if (info != null) {
                    infoView.onData(info);
                }

                return infoView;
        }

        // Any index other than 0 or 1 gets an empty placeholder view.
        return new View(context);
    }

    public ListView listView;
    public StoreChannelView infoView;

    @Override
    public int getLayoutResource() {
        return R.layout.view_storeinfo_market_channel_tabview;
    }

    @Override
    public int getTabBarId() {
        return R.id.uvtabbar;
    }

    @Override
    public int getContainerId() {
        return R.id.uvcontainer;
    }

    public RetailJoinInfo info;
    public void setInfo(RetailJoinInfo info) {
        onData(null);
        this.info = info;
        // Pages not created yet are skipped here; they pick up the info when createTabView builds
        // them.
        if (listView != null) {
            listView.setChannelId(this.info.id);
        }
        if (infoView != null) {
            infoView.onData(this.info);
        }
    }
}
