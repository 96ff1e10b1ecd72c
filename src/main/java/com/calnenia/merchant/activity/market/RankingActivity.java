/*
 * Shows a market ranking list whose filter is switched by a tab bar in the header. On start it
 * also requests market ads sorted by newest, with a RankingCallback bound to this activity. Each
 * tab click sets the filter and refreshes the list, which keeps the list's filter matched to the
 * selected tab.
 */
package com.calnenia.merchant.activity.market;

import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.market.ranking.HeaderView;
import com.calnenia.merchant.view.market.ranking.ListView;
import com.calnenia.merchant.view.market.ranking.TabBar;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.MarketRequests;
import unnamed.MarketType;
import unnamed.OnTabClickListener;
import unnamed.RankingCallback;
import unnamed.SortType2;

public class RankingActivity extends BaseActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public HeaderView lstheader;
    @ViewInject
    public ListView lstdata;

    public MarketRequests presenter;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_market_ranking);
    }

    @Override
    public void initViews() {
        // selectTab(0) runs before the listener is attached, so it triggers no refresh; the filter
        // is set here by hand to match tab 0.
        lstdata.setFilter(MarketType.higgcommmison);
        // Tab 0 is the high-commission ranking, tab 1 the best sellers.
        TabBar tabbar = (TabBar) lstheader.findViewById(R.id.uvtabbar);
        tabbar.selectTab(0);
        tabbar.setTabListener(new OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                lstdata.setFilter(index == 0 ? MarketType.higgcommmison : MarketType.hotsale);
                lstdata.refresh();
            }
        });
        // Created once and reused if initViews runs again.
        if (presenter == null)
            presenter = new MarketRequests(RankingActivity.this);
        presenter.getMarketAds(SortType2.newest, new RankingCallback(RankingActivity.this));
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
