/*
 * Shows team members in two tabs through the framework's tab activity. That activity asks for the
 * tab count, the view for each position, and the container and tab bar ids. Position 0 lists
 * enabled members and position 1 lists disabled members, each in its own IndexView. The right
 * title button opens AddActivity under request code 1003, and a RESULT_OK from it refreshes
 * whichever tab views already exist.
 */
package com.calnenia.merchant.activity.storeinfo.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.user.IndexView;
import com.dorvavo.framework.activity.BaseClickedTabActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.SwitchStatus;

public class ListActivity extends BaseClickedTabActivity {

    @ViewInject
    public TitleBar titlebar;
    /**
     * Each field is set only inside createTabView, so either one is null until the framework has
     * built that tab.
     */
    public IndexView enabledView, disabledView;

    @Override
    public int getTabCount() {
        return 2;
    }

    @Override
    public View createTabView(int position) {
        // Position 0 gets the enabled filter and position 1 the disabled filter. Any other
        // position gets an empty View, which keeps the method from returning null even if it is
        // asked for more tabs than the two reported.
        switch (position) {
            case 0:
                enabledView=new IndexView(this);
                enabledView.setFilter(SwitchStatus.enabled);
                return enabledView;
            case 1:
                disabledView=new IndexView(this);
                disabledView.setFilter(SwitchStatus.disabled);
                return disabledView;
        }
        return new View(this);
    }

    /**
     * Adds nothing to the parent's tab switching.
     */
    @Override
    public void onTabClick(int which) {
        super.onTabClick(which);
    }

    public static void navigateTo(ListActivity activity, Class cls, int requestCode) {
        activity.openPageForResult(cls, requestCode);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_storeinfo_user_list);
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
        titlebar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新增
                navigateTo(ListActivity.this, AddActivity.class, 1003);
            }
        });
    }

    @Override
    public int getContainerId() {
        return R.id.uvcontainer;
    }

    @Override
    public int getTabBarId() {
        return R.id.uvtabbar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both tabs are refreshed, not only the enabled one. Each is null-checked because a tab
        // whose view has not been created yet has nothing to refresh.
        if (requestCode==1003&&resultCode==RESULT_OK) {
            if(null != enabledView) {
                enabledView.refreshList();
            }
            if(null != disabledView) {
                disabledView.refreshList();
            }
        }
    }
}
