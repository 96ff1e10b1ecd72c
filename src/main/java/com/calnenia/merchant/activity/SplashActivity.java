package com.calnenia.merchant.activity;

import android.os.Bundle;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.storeinfo.AddActivity;
import com.calnenia.merchant.activity.user.SelectStoreActivity;
import com.dorvavo.framework.activity.BaseActivity;

import unnamed.UserSession;

/**
 * Launcher. A signed-in merchant with a current store goes to the main page, one without a current
 * store to store selection (or store creation when there is none); anybody else to login. The next
 * page is started before this one finishes, because ActivityStack ends the process when the last
 * activity closes.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        UserSession user = UserSession.get();
        if (!user.isLogin()) {
            openPage(LoginActivity.class);
        } else if (user.getStore() != null) {
            openPage(MainActivity.class);
        } else if (user.stores != null && !user.stores.isEmpty()) {
            openPage(SelectStoreActivity.class);
        } else {
            openPage(AddActivity.class);
        }
        finish();
    }
}
