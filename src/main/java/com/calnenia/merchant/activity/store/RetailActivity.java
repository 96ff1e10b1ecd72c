/*
 * Hosts the retail index view under a title bar whose left button closes the screen; all content
 * and behaviour belong to the injected IndexView.
 */
package com.calnenia.merchant.activity.store;

import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.retail.IndexView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

public class RetailActivity extends BaseActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public IndexView uvindex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retail);
    }

    /**
     * Nothing to set up; this screen only wires the back button below.
     */
    @Override
    public void initViews() {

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
