/*
 * Hosts a SettingView under a title bar. The left action closes the screen and the right action
 * calls the view's save. Unlike the recruit settings screen, activity results go only to the base
 * class and are not handed to the view.
 */
package com.calnenia.merchant.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.retail.SettingView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

public class RetailSettingActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public SettingView uvsetting;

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
                // The activity does not finish after calling save.
                uvsetting.save();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_retail_setting);
    }
}
