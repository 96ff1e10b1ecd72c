/*
 * Edits one ad Banner: either the one passed in the "data" extra or a new one when that extra is
 * absent. The editing itself is left to InfoView. initViews hands it the banner, the title bar's
 * right button asks it to save, and results from pages it opens are forwarded back to it.
 */
package com.calnenia.merchant.activity.front.ads;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.front.ads.InfoView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.Banner;

public class UpdateActivity extends BaseActivity {
    public Banner adInfo;

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public InfoView uvinfo;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_front_ads_update);
    }

    @Override
    public void handleIntent(Intent intent) {
        // Without a "data" extra a new Banner is created, so the add path still gives initViews a
        // non-null Banner to work with; initViews relies on handleIntent having run first.
        if (intent.hasExtra("data"))
            adInfo = (Banner) intent.getSerializableExtra("data");
        else {
            adInfo = new Banner();
        }
    }

    @Override
    public void initViews() {
        uvinfo.setAdInfo(adInfo);
        // isUpdate on the banner picks the edit title or the add title.
        titlebar.setTitle((getString(adInfo.isUpdate() ? R.string.front_ads_update_title : R.string.front_ads_add_title)));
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
        uvinfo.onActivityResult(requestCode, resultCode, data);
    }
}
