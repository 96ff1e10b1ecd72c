/*
 * Shows details for a single id read from the "id" string extra. The id is passed to the InfoView
 * as its store id. An empty id closes the screen with an error toast.
 */
package com.calnenia.merchant.activity.follow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.follow.InfoView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.StringUtils2;

public class InfoActivity extends BaseActivity {
    @ViewInject
    public InfoView uvinfo;

    public String id;

    @ViewInject
    public TitleBar titlebar;

    @Override
    public void handleIntent(Intent intent) {
        id = intent.getStringExtra("id");
        // An id that StringUtils2.isEmpty judges empty counts as a bad parameter, so the screen
        // shows a toast and finishes.
        if (StringUtils2.isEmpty(id)) {
            showResToastShort(R.string.error_param);
            finish();
        }
    }

    /**
     * 功能描述：初始化布局。
     */
    @Override
    public void initViews() {
        // initViews relies on handleIntent having stored the id first.
        uvinfo.setStoreId(id);
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_info);
    }
}
