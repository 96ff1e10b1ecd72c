/*
 * Shows a UserView below a title bar whose left action closes the screen. The activity adds
 * nothing else, so all the content comes from the view declared in its layout.
 */
package com.calnenia.merchant.activity.store;

import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.retail.relative.UserView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

public class RetailRelativeUserActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public UserView uvuserview;

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_retail_relative_user);
    }
}
