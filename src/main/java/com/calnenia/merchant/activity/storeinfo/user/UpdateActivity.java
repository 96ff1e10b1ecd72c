/*
 * Edits an existing team member. The member arrives as a TeamMember in the "data" extra, is bound
 * to the info view in initViews, and is saved through that view from the right title button.
 * Activity results are passed to the view so that it can apply a role chosen on another page.
 */
package com.calnenia.merchant.activity.storeinfo.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.user.InfoView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.TeamMember;

public class UpdateActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public InfoView uvinfo;

    public TeamMember user;

    @Override
    public void handleIntent(Intent intent) {
        user=(TeamMember) intent.getSerializableExtra("data");
        // Without a member this screen has nothing to edit, so it shows a parameter error and
        // closes itself instead of continuing.
        if (user==null) {
            showResToastShort(R.string.error_param);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_storeinfo_user_update);
    }

    @Override
    public void initViews() {
        uvinfo.bind(user);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded with its request and result codes unchanged, so any check on
        // which request it answers is left to the info view.
        uvinfo.handleRoleResult(requestCode, resultCode, data);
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
                //提交
                uvinfo.save();
            }
        });
    }
}
