/*
 * Store picker that shows the session user's avatar, name, phone and stores, with the stores in a
 * grid. Tapping the grid's add item opens AddActivity with request code 1012. Tapping a store
 * shows the loading view and calls StatsLoader.changeStore, whose result goes to
 * SelectStoreCallback2. retryLoading fetches user info through UserApi2 with SelectStoreCallback.
 * A RESULT_OK from store creation is passed on to this page's caller before the page closes.
 */
package com.calnenia.merchant.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.storeinfo.AddActivity;
import com.calnenia.merchant.view.storeinfo.GridView;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;

import unnamed.MerchantInfo;
import unnamed.SelectStoreCallback;
import unnamed.SelectStoreCallback2;
import unnamed.StatsLoader;
import unnamed.Store;
import unnamed.UserApi2;
import unnamed.UserSession;

public class SelectStoreActivity extends LoadingActivity {

    @ViewInject public View btnback;
    @ViewInject public MThumbImageView imgheader;
    @ViewInject public TextView tvname;
    @ViewInject public TextView tvphone;
    @ViewInject public GridView grddata;
    /**
     * Both API objects are created on first use and then reused.
     */
    public StatsLoader storeApi;
    public UserApi2 loginApi;

    /**
     * Forwards to showUserInfo, so the header and grid can be redrawn from the current session.
     */
    public static void refreshUserInfo(SelectStoreActivity activity) {
        activity.showUserInfo();
    }

    public static void openPageForResultFrom(SelectStoreActivity activity, Class page,
                                             int requestCode) {
        activity.openPageForResult(page, requestCode);
    }

    @Override
    public int getTitleBarColor() {
        return getResources().getColor(R.color.main_bg);
    }

    @Override
    public boolean hasBottomBar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storeinfo_select);
    }

    @Override
    public void initViews() {
        showUserInfo();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        grddata.setListener(new GridView.ItemClickListener() {
            @Override
            public void onItemClick(View sender, Store store) {
                // The grid marks its add entry with isAddItem; every other item is an existing
                // store whose id is sent to changeStore.
                if (store.isAddItem()) {
                    openPageForResult(AddActivity.class, 1012);
                } else {
                    if (storeApi == null) {
                        storeApi = new StatsLoader(SelectStoreActivity.this);
                    }

                    showLoadingView();
                    storeApi.changeStore(store.id,
                            new SelectStoreCallback2(SelectStoreActivity.this));
                }
            }
        });
    }

    @Override
    public boolean shouldLoadOnResume() {
        return true;
    }

    @Override
    public void retryLoading() {
        showLoadingView();

        if (loginApi == null) {
            loginApi = new UserApi2(this);
        }

        showLoadingView();
        // The result of this fetch goes to SelectStoreCallback.
        loginApi.fetchUserInfo(new SelectStoreCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1012:
                if (resultCode == RESULT_OK) {
                    // Passes RESULT_OK on, so the page that opened this one also learns that a
                    // store was created.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    /**
     * Reads UserSession on each call, so the header and grid show whatever user the session holds
     * at that moment.
     */
    public final void showUserInfo() {
        // Read user information.
        MerchantInfo user = UserSession.get();

        // Show user header.
        imgheader.setImageUrl(user.head);
        tvname.setText(user.name);
        tvphone.setText(user.mobile);

        // Show user's stores.
        grddata.setItems(user.stores);
    }
}
