/*
 * Shows the about page: a fixed version label, links that open WebViewActivity with a URL in the
 * "url" extra, and a version check. One lazily created UserApi, versionChecker, serves both the
 * profile fetch in retryLoading and the version check. Each of these shows the loading view before
 * it hands over a callback bound to this activity. The static helpers let code that holds an
 * AboutUsActivity reference start a check or show toasts.
 */
package com.calnenia.merchant.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.activity.WebViewActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.ApiUrls;
import unnamed.AboutUsCallback;
import unnamed.VersionCheckCallback;
import unnamed.UserApi;

public class AboutUsActivity extends LoadingActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public View vwwebsite;
    @ViewInject
    public TextView tvwebsite;
    @ViewInject
    public View btnwebsite;
    @ViewInject
    public View btnversion;
    @ViewInject
    public View btnagreement;
    @ViewInject
    public View btnprivacy;
    @ViewInject
    public TextView tvversion;

    /**
     * Created on first use by whichever of checkVersion or retryLoading runs first, then reused
     * for later requests.
     */
    public UserApi versionChecker;

    /**
     * Toasts that a check is starting, then shows the loading view and sends the request;
     * VersionCheckCallback receives the reply.
     */
    public static void checkVersion(AboutUsActivity activity) {
        activity.showResToastShort(R.string.begincheckversion);
        if (activity.versionChecker == null) activity.versionChecker = new UserApi(activity);
        activity.showLoadingView();
        activity.versionChecker.checkVersion(new VersionCheckCallback(activity));
    }

    public static void showResMessage(AboutUsActivity activity, int resId) {
        activity.showResToastShort(resId);
    }

    public static void showMessage(AboutUsActivity activity, String msg) {
        activity.showToast(msg);
    }

    public static void showErrorMessage(AboutUsActivity activity, String msg) {
        activity.showToast(msg);
    }

    @Override
    public void initViews() {
        // The version label is a fixed string here, not read from the package.
        this.tvversion.setText("v1.0.0");
    }

    /**
     * Reloads page data by showing the loading view and fetching the profile, whose result goes to
     * AboutUsCallback.
     */
    @Override
    public void retryLoading() {
        if (this.versionChecker == null) this.versionChecker = new UserApi(this);
        this.showLoadingView();
        this.versionChecker.fetchProfile(new AboutUsCallback(this));
    }

    @Override
    public boolean shouldLoadOnResume() {
        return true;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        this.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutUsActivity.this.finish();
            }
        });
        this.btnwebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The website URL is taken from the button's tag, so while no tag is set a tap
                // does nothing.
                if (AboutUsActivity.this.btnwebsite.getTag() == null) return;
                // toString turns whatever object the tag holds into the URL string passed as the
                // "url" extra.
                String website = AboutUsActivity.this.btnwebsite.getTag().toString();
                Intent intent = new Intent(AboutUsActivity.this, WebViewActivity.class);
                intent.putExtra("url", website);
                AboutUsActivity.this.startActivity(intent);
            }
        });
        this.btnversion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutUsActivity.checkVersion(AboutUsActivity.this);
            }
        });
        this.btnagreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutUsActivity.this, WebViewActivity.class);
                // The agreement and privacy links use fixed URLs from ApiUrls rather than anything
                // loaded at runtime.
                intent.putExtra("url", ApiUrls.serviceAgreementUrl);
                AboutUsActivity.this.startActivity(intent);
            }
        });
        this.btnprivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutUsActivity.this, WebViewActivity.class);
                intent.putExtra("url", ApiUrls.privacyPolicyUrl);
                AboutUsActivity.this.startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
    }
}
