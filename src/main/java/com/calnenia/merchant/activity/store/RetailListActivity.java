/*
 * Two-tab screen of retailers, with a pass view at position 0 and a to-audit view at position 1.
 * It is built on BaseClickedTabActivity, which asks for the tab count, the bar and container ids,
 * and a view for each tab. createTabView keeps the views it creates so that onActivityResult can
 * reload both after a RESULT_OK for request code 1003.
 */
package com.calnenia.merchant.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.retail.pass.IndexView;
import com.dorvavo.framework.activity.BaseClickedTabActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

public class RetailListActivity extends BaseClickedTabActivity {
    @ViewInject
    public TitleBar titlebar;

    public IndexView passView;
    public com.calnenia.merchant.view.retail.toaudit.IndexView toAuditView;

    //为每个tab创建相应的View
    @Override
    public View createTabView(int position) {
        // Only positions 0 and 1 give real views, which matches getTabCount; any other position
        // gets an empty View.
        switch (position) {
            case 0:
                // Each call makes a new view and overwrites the stored one, so the later refresh
                // reaches the newest instance.
                passView = new IndexView(this);
                return passView;
            case 1:
                toAuditView = new com.calnenia.merchant.view.retail.toaudit.IndexView(this);
                return toAuditView;
        }
        return new View(this);
    }

    @Override
    public int getTabCount() {
        return 2;
    }

    @Override
    public int getTabBarId() {
        return R.id.uvtabbar;
    }

    @Override
    public int getContainerId() {
        return R.id.uvcontainer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retail_list);
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onTabClick(int position) {
        super.onTabClick(position);
        //重写点击tab时的监听事件

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003) {
            if (resultCode == RESULT_OK) {
                // A tab whose view was never created is skipped.
                if (passView != null) {
                    passView.refreshList();
                }
                if (toAuditView != null) {
                    toAuditView.reload();
                }
            }
        }
    }
}
