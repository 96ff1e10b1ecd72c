/*
 * Shows the push list screen. The title bar's left button closes the page, and the right button
 * opens UpdateActivity for a result under request code 1003. When that page comes back with
 * RESULT_OK, the injected list view is told to refresh so that it can show the new entry.
 */
package com.calnenia.merchant.activity.storeinfo.push;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.push.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

public class ListActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public ListView lstdata;

    /**
     * Delegates to the framework's openPageForResult. The request code passed here has to match
     * the one checked in onActivityResult, or a returning page will not trigger a refresh.
     */
    public static void navigateTo(ListActivity activity, Class cls, int requestCode) {
        activity.openPageForResult(cls, requestCode);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_storeinfo_push_list);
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
        titlebar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新增
                navigateTo(ListActivity.this, UpdateActivity.class, 1003);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a result for any other request, or a page closed with a non-OK
        // code, leaves the list untouched and avoids an extra reload.
        if (requestCode==1003&&resultCode==RESULT_OK) {
            //刷新要条数据
            lstdata.refresh();
        }
    }
}
