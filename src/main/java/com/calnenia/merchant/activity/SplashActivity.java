package com.calnenia.merchant.activity;

import android.os.Bundle;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.BaseActivity;

import unnamed.UserSession;

/**
 * Launcher: a signed-in merchant goes to the main page (which opens store selection or creation
 * when there is no current store), anybody else to login. The next page is started before this
 * one finishes, because ActivityStack ends the process when the last activity closes.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        openPage(UserSession.get().isLogin() ? MainActivity.class : LoginActivity.class);
        finish();
    }
}
