/*
 * Binding page for MP. Because shouldLoadOnResume returns true, retryLoading fetches the current
 * status with MpStatusCallback. The bind button requests share info with ShareInfoCallback. Both
 * paths create the StoreApi only on first need and show the loading view before the request. The
 * static helpers forward to the activity's toast methods or to share().
 */
package com.calnenia.merchant.activity.front;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.BaseShareActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.MerchantStatusBean;
import unnamed.MpStatusCallback;
import unnamed.ShareInfo;
import unnamed.ShareInfoCallback;
import unnamed.StoreApi;

/**
 * 功能描述：MP 绑定页面
 *
 * */
public class MPActivity extends BaseShareActivity {
    @ViewInject
    public Button btnbind;

    /**
     * Created on first use by retryLoading or the bind click, whichever runs first, and reused
     * after that.
     */
    public StoreApi presenter;
    public MerchantStatusBean info;

    @ViewInject
    public TitleBar titlebar;

    public static void showResToast(MPActivity activity, int resId) {
        activity.showResToastShort(resId);
    }

    public static void showToast(MPActivity activity, String text) {
        activity.showToast(text);
    }

    /**
     * Hands the share info to the share() method inherited from BaseShareActivity.
     */
    public static void showResult(MPActivity activity, ShareInfo data) {
        activity.share(data);
    }

    public static void showHintRes(MPActivity activity, int resId) {
        activity.showResToastShort(resId);
    }

    public static void showHint(MPActivity activity, String text) {
        activity.showToast(text);
    }

    @Override
    public boolean shouldLoadOnResume() {
        // Returning true opts this page into loading when it resumes.
        return true;
    }

    @Override
    public void retryLoading() {
        showLoadingView();
        if (presenter == null) {
            presenter = new StoreApi(this);
        }
        showLoadingView();
        presenter.loadRecords(new MpStatusCallback(this));
    }

    /**
     * 功能描述：初始化布局。
     */
    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        // super.initListeners runs first so the base share listeners are kept before this page
        // adds its own.
        super.initListeners();
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MPActivity.this.finish();
            }
        });
        btnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter == null) {
                    presenter = new StoreApi(MPActivity.this);
                }
                // The loading view is shown before the request; the callback receives the
                // activity.
                showLoadingView();
                presenter.loadInfo(new ShareInfoCallback(MPActivity.this));
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_mp);
    }
}
