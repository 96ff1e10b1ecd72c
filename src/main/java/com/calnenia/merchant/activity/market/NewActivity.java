/*
 * Screen listing the market's newest courses: the layout holds a title bar and the list, and the
 * only behaviour wired here is the title bar's left button, which closes the screen.
 */
package com.calnenia.merchant.activity.market;

import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.market.newest.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

/**
 * The market's newest courses, under their banners.
 */
public class NewActivity extends BaseActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public ListView lstdata;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_market_newest);
    }

    @Override
    public void initListeners() {
        // Back action; the list gets no setup in this class.
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
