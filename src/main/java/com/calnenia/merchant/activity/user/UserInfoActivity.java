/*
 * Profile screen that is a shell around UserInfoView: it sets the layout, makes the title bar's
 * left button close the screen, and hands each activity result on to the view.
 */
package com.calnenia.merchant.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.user.UserInfoView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

/**
 * The merchant's profile; its content is UserInfoView, which also takes the results of the screens
 * it opens.
 */
public class UserInfoActivity extends BaseActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public UserInfoView uvuserinfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every request code and result code, so the view itself must pick out the
        // requests it started and pass over the rest.
        uvuserinfo.onActivityResult(requestCode, resultCode, data);
    }
}
