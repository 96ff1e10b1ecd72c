/*
 * Edits basic store information through a BasicView. The left title action closes the screen and
 * the right one saves through the view. Every activity result is passed to the view's photo-pick
 * handler after the base class has seen it.
 */
package com.calnenia.merchant.activity.storeinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.BasicView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

public class BasicActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public BasicView uvbasic;

    @Override
    public void initViews() {
    }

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
                uvbasic.save();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // This is called for every result, whatever the code or outcome, so the handler has to
        // check the request and result codes itself.
        uvbasic.onPhotoPicked(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_storeinfo_basic);
    }
}
