/*
 * Lets the user pick one role and return it to the caller. The caller's current role id arrives in
 * the "select" extra and is handed to the list so the list can mark it. The right title button
 * sends the list's selected OrderItem back under the "data" extra with RESULT_OK. The user
 * AddActivity starts this page under request code 1014 and reads that extra.
 */
package com.calnenia.merchant.activity.storeinfo.role;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.role.select.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.OrderItem;

public class SelectActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public ListView lstdata;

    public String selectedId;

    @Override
    public void handleIntent(Intent intent) {
        // Stays null when the extra is absent. AddActivity sends an empty string instead when no
        // role has been chosen yet.
        selectedId=intent.getStringExtra("select");
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_storeinfo_role_select);
    }

    @Override
    public void initViews() {
        lstdata.setSelectedId(selectedId);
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
                //选中
                OrderItem role=lstdata.getSelectedItem();
                // With nothing selected, only a toast is shown and the page stays open, so the
                // caller receives no result.
                if (role==null) {
                    showResToastShort(R.string.storeinfo_role_select_empty);
                }else{
                    Intent intent=new Intent();
                    intent.putExtra("data", role);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }
}
