/*
 * Edits an existing campaign or creates a new one, and picks the title from the campaign's
 * isUpdate flag. The InfoView form handles showing the fields, saving them and the results of
 * activities it starts. This screen only hands the form its campaign, sends the title bar's right
 * button to save and passes every activity result on.
 */
package com.calnenia.merchant.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.redeem.InfoView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.RetailCampaign;

public class RedeemUpdateActivity extends BaseActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public InfoView uvinfo;
    public RetailCampaign redeemInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeemupdate);
    }

    @Override
    public void handleIntent(Intent i) {
        // Without a "data" extra a new empty campaign is made, so initViews always has an object
        // to bind and title.
        redeemInfo = i.hasExtra("data") ? (RetailCampaign) i.getSerializableExtra("data")
                : new RetailCampaign();
    }

    @Override
    public void initViews() {
        uvinfo.setInfo(redeemInfo);
        titlebar.setTitle(getString(redeemInfo.isUpdate() ? R.string.redeem_info_update_title
                : R.string.redeem_info_add_title));
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titlebar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uvinfo.save();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the superclass so the form can react to results of the screens it
        // launched.
        uvinfo.handleActivityResult(requestCode, resultCode, data);
    }
}
