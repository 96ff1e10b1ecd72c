package com.calnenia.merchant.activity.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.market.channel.IndexView;
import com.dorvavo.framework.activity.BaseClickedTabActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.RetailAuditStatus;

public class ChannelActivity extends BaseClickedTabActivity {
    @ViewInject
    public TitleBar titlebar;

    /**
     * These stay null until createTabView has built the matching tab, which is why
     * onActivityResult checks each one before refreshing.
     */
    public IndexView todoView;
    public IndexView refuseView;
    public IndexView passView;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_market_channel);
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
    public void onTabClick(int index) {
        super.onTabClick(index);
    }

    @Override
    public int getTabBarId() {
        return R.id.uvtabbar;
    }

    @Override
    public int getTabCount() {
        // Must agree with the cases in createTabView; an index outside 0 to 2 gets only an empty
        // View.
        return 3;
    }

    @Override
    public View createTabView(int index) {
        switch (index) {
            case 0:
                todoView = new IndexView(this);
                todoView.bindListener(RetailAuditStatus.todo);
                return todoView;
            case 1:
                refuseView = new IndexView(this);
                refuseView.bindListener(RetailAuditStatus.refuse);
                return refuseView;
            case 2:
                passView = new IndexView(this);
                passView.bindListener(RetailAuditStatus.pass);
                return passView;
        }
        return new View(this);
    }

    @Override
    public int getContainerId() {
        return R.id.uvcontainer;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            if (todoView != null)
                todoView.refreshData();
            if (refuseView != null)
                refuseView.refreshData();
            if (passView != null)
                passView.refreshData();
        }
    }
}
