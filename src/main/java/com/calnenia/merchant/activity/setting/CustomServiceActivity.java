/*
 * Customer service hub: a greeting with the session user's name, plus entries for the help center,
 * an online channel, phone and feedback. retryLoading fetches data through a lazily created
 * UserApi, with CustomServiceCallback receiving the result. The help center, online and phone
 * handlers read serviceInfo. While serviceInfo is null or the field they need is empty, they only
 * show an error_param toast. Feedback opens FeedbackActivity and needs no loaded data.
 */
package com.calnenia.merchant.activity.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.customservice.GridView;
import com.dorvavo.framework.Application;
import com.dorvavo.framework.activity.LoadingActivity;
import com.dorvavo.framework.activity.WebViewActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.StringUtils2;
import unnamed.HelpCenterInfo;
import unnamed.UserSession;
import unnamed.AppUtils2;
import unnamed.CustomServiceCallback;
import unnamed.UserApi;

public class CustomServiceActivity extends LoadingActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public TextView tvhiname;
    @ViewInject
    public GridView grdcategory;
    @ViewInject
    public View vwhelpcenter;
    @ViewInject
    public View vwonline;
    @ViewInject
    public View vwfeedback;
    @ViewInject
    public View vwtele;

    public UserApi serviceLoader;
    /**
     * Holds the help center, online and phone values that the click handlers read; it stays null
     * until something assigns it, and each handler checks for that.
     */
    public HelpCenterInfo serviceInfo;

    @Override
    public void retryLoading() {
        this.showLoadingView();

        if (this.serviceLoader == null) this.serviceLoader = new UserApi(this);
        this.showLoadingView();
        // The fetched result is delivered to CustomServiceCallback, which is given this activity.
        this.serviceLoader.fetchProfile(new CustomServiceCallback(this));
    }

    /**
     * Static wrapper so code holding only the activity can open another page through openPage.
     */
    public static void startPage(CustomServiceActivity activity, Class cls) {
        activity.openPage(cls);
    }

    public static void showMessage(CustomServiceActivity activity, String msg) {
        activity.showToast(msg);
    }

    @Override
    public void initViews() {
        // Formats the greeting string resource with the name from the current UserSession, so a
        // session must exist when the views are built.
        this.tvhiname.setText(this.getString(R.string.customservice_hiname, UserSession.get().name));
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
                CustomServiceActivity.this.finish();
            }
        });
        this.vwhelpcenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CustomServiceActivity.this.serviceInfo == null || StringUtils2.isEmpty(CustomServiceActivity.this.serviceInfo.helpcenter)) {
                    CustomServiceActivity.this.showResToastShort(R.string.error_param);
                    return;
                }

                Intent intent = new Intent(CustomServiceActivity.this, WebViewActivity.class);
                intent.putExtra("url", CustomServiceActivity.this.serviceInfo.helpcenter);
                CustomServiceActivity.this.startActivity(intent);
            }
        });
        this.vwonline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CustomServiceActivity.this.serviceInfo == null || StringUtils2.isEmpty(CustomServiceActivity.this.serviceInfo.wechat)) {
                    CustomServiceActivity.this.showResToastShort(R.string.error_param);
                    return;
                }

                // The serviceInfo.wechat value goes to WechatActivity in the "url" extra, where it
                // is loaded as an image.
                Intent intent = new Intent(CustomServiceActivity.this, WechatActivity.class);
                intent.putExtra("url", CustomServiceActivity.this.serviceInfo.wechat);
                CustomServiceActivity.this.startActivity(intent);
            }
        });
        this.vwtele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CustomServiceActivity.this.serviceInfo == null || StringUtils2.isEmpty(CustomServiceActivity.this.serviceInfo.tele)) {
                    CustomServiceActivity.this.showResToastShort(R.string.error_param);
                    return;
                }

                String tele = CustomServiceActivity.this.serviceInfo.tele;
                if (TextUtils.isEmpty(tele)) {
                    AppUtils2.showToastOnMain("电话号码为空", Toast.LENGTH_SHORT);
                    return;
                }

                try {
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tele));
                    // NEW_TASK is added because the intent is started from the application
                    // context, not from this activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Application.instance.startActivity(intent);
                }catch (Exception ex) {
                    // If starting the dial intent throws, for example when no app handles it, the
                    // number is copied to the clipboard with a message saying so.
                    StringUtils2.copyToClipboard(tele, "拨打电话失败，电话号码已复制到手机粘贴板");
                }
            }
        });
        this.vwfeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomServiceActivity.startPage(CustomServiceActivity.this, FeedbackActivity.class);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customservice);
    }
}
