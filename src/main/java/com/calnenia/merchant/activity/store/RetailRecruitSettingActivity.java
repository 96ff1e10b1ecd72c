/*
 * Hosts a RecruitSettingView under a title bar. The left title action closes the screen and the
 * right one asks the view to save. Activity results go to the base class first and then to the
 * view, so the view can take values back from screens it opened.
 */
package com.calnenia.merchant.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.retail.RecruitSettingView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

public class RetailRecruitSettingActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public RecruitSettingView uvsetting;

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titlebar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uvsetting.save();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is forwarded whatever its request code, so telling codes apart is left to
        // the view.
        uvsetting.handleRichValueResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_retail_recruitsetting);
    }
}
