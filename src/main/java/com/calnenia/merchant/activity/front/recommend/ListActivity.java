/*
 * Lists recommended front sections. The title bar's left button closes the page and its right
 * button opens UpdateActivity to add an entry. The list reloads only when request 1003 comes back
 * with RESULT_OK, so a cancelled edit leaves the current rows as they are.
 */
package com.calnenia.merchant.activity.front.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.front.recommend.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

public class ListActivity extends BaseActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public ListView lstdata;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_front_recommend_list);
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
               // Passing ListActivity.this sends the result back to this page, where
               // onActivityResult checks the same 1003.
               launchForResult(ListActivity.this, UpdateActivity.class, 1003);
           }
        });
    }

    public static void launchForResult(ListActivity activity, Class paramClass, int requestCode) {
        activity.openPageForResult(paramClass, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1003 && resultCode == RESULT_OK){
            lstdata.refresh();
        }
    }
}
