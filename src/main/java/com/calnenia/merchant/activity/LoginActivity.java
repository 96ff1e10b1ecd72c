package com.calnenia.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.BaseLoginActivity;
import com.calnenia.merchant.activity.user.BindPhoneActivity;
import com.calnenia.merchant.activity.user.PhoneLoginActivity;
import com.dorvavo.framework.utils.ViewInject;

import unnamed.ActivityStack;
import unnamed.UserSession;

/**
 * Login page: WeChat login, or phone login in PhoneLoginActivity (request 1004), after which this
 * page closes. A WeChat login without a bound phone offers binding one first (request 1005).
 */
public class LoginActivity extends BaseLoginActivity {

    @ViewInject public View btnwechat;
    @ViewInject public View btnphonelogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Opened on top of other pages by logout or an expired session: those pages go.
        ActivityStack.getInstance().popAllAbove(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        btnwechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWechatLogin();
            }
        });
        btnphonelogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPageForResult(PhoneLoginActivity.class, 1004);
            }
        });
    }

    @Override
    public void onLoginSucceeded() {
        super.onLoginSucceeded();
        if (UserSession.get().isBindPhone()) {
            openMain();
        } else {
            openPageForResult(BindPhoneActivity.class, 1005);
        }
    }

    public void openMain() {
        openPage(MainActivity.class);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 1005) {
            openMain();
        }
    }
}
