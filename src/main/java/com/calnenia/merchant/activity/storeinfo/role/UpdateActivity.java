/*
 * Edits an existing role or creates a new one in the same form. handleIntent decides the mode from
 * the optional "data" extra, and initViews binds that role to the info view, loads its rights, and
 * sets the title to match the mode. Saving is delegated to the info view from the right title
 * button.
 */
package com.calnenia.merchant.activity.storeinfo.role;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.role.InfoView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.OrderItem;

public class UpdateActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public InfoView uvinfo;

    public OrderItem role;

    @Override
    public void handleIntent(Intent intent) {
        // Without a "data" extra a blank OrderItem is created, so role is never null and initViews
        // can use it without a null check.
        role=intent.hasExtra("data") ? (OrderItem) intent.getSerializableExtra("data") : new OrderItem();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_storeinfo_role_add);
    }

    @Override
    public void initViews() {
        uvinfo.bindRole(role);
        // the rights tree is loaded here; the view does not load by itself
        uvinfo.reload();
        // role.isUpdate() selects the update title for a role passed in from outside and the add
        // title for a newly created one.
        titlebar.setTitle(getString(role.isUpdate() ? R.string.storeinfo_role_update_title : R.string.storeinfo_role_add_title));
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
                //保存
                uvinfo.save();
            }
        });
    }

}
