/*
 * Hosts the push entry form. The left title button closes the page, and the right one hands
 * submission to the injected info view. This class never calls setResult itself, so the RESULT_OK
 * that the list screen waits for under code 1003 is not produced here.
 */
package com.calnenia.merchant.activity.storeinfo.push;

import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.push.InfoView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

public class UpdateActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public InfoView uvinfo;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_storeinfo_push_add);
    }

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
        // Submission, including any validation and closing of the page, is left entirely to the
        // info view.
        titlebar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交
                uvinfo.submit();
            }
        });
    }
}
