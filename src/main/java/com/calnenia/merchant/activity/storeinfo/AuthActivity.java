package com.calnenia.merchant.activity.storeinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.auth.AuthView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.AuthStatus;
import unnamed.MerchantAuthInfo;

public class AuthActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public AuthView uvauthview;

    /**
     * Read on every right-button tap to decide whether submission is allowed.
     */
    public MerchantAuthInfo authInfo;

    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titlebar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With any other status the tap does nothing.
                if (authInfo.getAuthStatus() == AuthStatus.todo || authInfo.getAuthStatus() == AuthStatus.refuse) {
                    uvauthview.submitAuth();
                }
            }
        });
        // The listener keeps a reference to this activity, giving the view's callbacks a way back
        // to it.
        uvauthview.setCallback(new AuthInfoListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwarded after the base class has seen it, for every request code.
        uvauthview.handleActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Hands the loaded certification to this activity (AuthInfoCallback sets authInfo and the
     * title action through it).
     */
    public static class AuthInfoListener implements AuthView.Callback {
        public final AuthActivity activity;

        public AuthInfoListener(AuthActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_storeinfo_auth);
    }
}
