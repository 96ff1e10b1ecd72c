/*
 * Reuses the newest-market header view, changing only the layout it returns, so the ranking screen
 * gets its own header markup with the same behaviour.
 */
package com.calnenia.merchant.view.market.ranking;

import android.content.Context;
import android.util.AttributeSet;

import com.calnenia.merchant.R;

public class HeaderView extends com.calnenia.merchant.view.market.newest.HeaderView {

    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_market_ranking_header;
    }

}
