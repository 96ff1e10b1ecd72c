package com.calnenia.merchant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.storeinfo.AddActivity;
import com.calnenia.merchant.activity.user.SelectStoreActivity;
import com.calnenia.merchant.view.main.TabBar;
import com.calnenia.merchant.view.market.IndexView;
import com.dorvavo.framework.activity.BaseClickedTabActivity;

import unnamed.ActivityStack;
import unnamed.ApiCallback;
import unnamed.AppSettings;
import unnamed.HttpRequest;
import unnamed.IndexView2;
import unnamed.MerchantInfo;
import unnamed.MessageApi;
import unnamed.MessageCenterView;
import unnamed.UnreadCounts;
import unnamed.UpgradeCheckCallback;
import unnamed.UserApi;
import unnamed.UserApi2;
import unnamed.UserCenterView;
import unnamed.UserSession;

/**
 * Main screen with four tabs: home, course market, messages and me. A merchant without a current
 * store picks or creates one first. Back twice within two seconds leaves the app.
 */
public class MainActivity extends BaseClickedTabActivity {

    public long lastBackTime;
    public MessageApi messageApi;

    public BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showUnread();
                }
            });
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // the sign-in screens below are no longer needed
        ActivityStack.getInstance().popAllAbove(this);
        Application.instance.registerLocalReceiver(unreadReceiver, new IntentFilter("com.calnenia.merchant.ACTION_UNREAD_CHANGED"));
        if (UserSession.get().getStore() == null) {
            MerchantInfo user = UserSession.get();
            openPageForResult(user.stores != null && user.stores.size() > 0 ? SelectStoreActivity.class : AddActivity.class, 1012);
        }
        checkUpgrade();
    }

    @Override
    public void onResume() {
        super.onResume();
        showUnread();
        loadUnreadCounts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Application.instance.unregisterLocalReceiver(unreadReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1012) {
            return;
        }
        if (resultCode != RESULT_OK && UserSession.get().getStore() == null) {
            // no store picked or created: nothing to show
            finish();
            return;
        }
        // the store list or the current store changed on the server
        new UserApi2(this).fetchUserInfo(new ApiCallback<MerchantInfo>() {
            @Override
            public void onError(HttpRequest<MerchantInfo> request) {
            }

            @Override
            public void onResponse(HttpRequest<MerchantInfo> request) {
                if (request.responseHandler.success) {
                    Application.instance.sendLocalBroadcast(new Intent("com.calnenia.merchant.ACTION_STORE_CHANGED"));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        if (now - lastBackTime > 2000) {
            lastBackTime = now;
            showResToastShort(R.string.confirmexitapp);
            return;
        }
        finish();
    }

    /** Asks the server for a new version at most once a day. */
    public final void checkUpgrade() {
        long last = PreferenceManager.getDefaultSharedPreferences(this).getLong("lastcheckupgrade", 0);
        if (System.currentTimeMillis() - last > 24 * 3600 * 1000L) {
            new UserApi(this).checkVersion(new UpgradeCheckCallback(this));
        }
    }

    public final void loadUnreadCounts() {
        if (messageApi == null) {
            messageApi = new MessageApi(this);
        }
        // the answer is saved and announced by MessageApi
        messageApi.loadUnreadCounts(new ApiCallback<UnreadCounts>() {
            @Override
            public void onError(HttpRequest<UnreadCounts> request) {
            }

            @Override
            public void onResponse(HttpRequest<UnreadCounts> request) {
            }
        });
    }

    public final void showUnread() {
        ((TabBar) tabBar).setUnread(AppSettings.getUnreadCounts().getTotalNumber());
    }

    @Override
    public View createTabView(int position) {
        switch (position) {
            case 0:
                return new IndexView2(this);
            case 1:
                return new IndexView(this);
            case 2:
                return new MessageCenterView(this);
            default:
                return new UserCenterView(this);
        }
    }

    @Override
    public int getTabCount() {
        return 4;
    }

    @Override
    public int getContainerId() {
        return R.id.lltabcontainer;
    }

    @Override
    public int getTabBarId() {
        return R.id.rltabbar;
    }
}
