/*
 * Shows the role list. The left title button closes the page, and the right button opens the role
 * UpdateActivity under request code 1003. initViews sets the list's status filter before the user
 * can interact with it, and a RESULT_OK from the edit page triggers a refresh of the list.
 */
package com.calnenia.merchant.activity.storeinfo.role;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.role.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.SwitchStatus;

public class ListActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public ListView lstdata;

    public static void navigateTo(ListActivity activity, Class cls, int requestCode) {
        activity.openPageForResult(cls, requestCode);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_storeinfo_role_list);
    }

    @Override
    public void initViews() {
        // The cast makes the null argument select the SwitchStatus-typed setStatusFilter, so no
        // specific status value is passed to the list.
        lstdata.setStatusFilter((SwitchStatus) null);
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
        // Only a successful return from the add page reloads the list. Any other request code, or
        // a cancelled page, leaves the loaded data as it is.
        if (requestCode==1003&&resultCode==RESULT_OK) {
            //刷新要条数据
            lstdata.refresh();
        }
    }
}
