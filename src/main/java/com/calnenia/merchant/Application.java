package com.calnenia.merchant;

import cn.jpush.android.api.JPushInterface;
import unnamed.AppSettings;
import unnamed.UserSession;

/**
 * The merchant app's application object. The outside SDKs start only after the user has agreed to
 * the privacy terms: from the privacy dialog, or here at start when that was agreed before.
 */
public class Application extends com.dorvavo.framework.Application {

    public static Application instance;

    public Application() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (AppSettings.isPrivacyAccepted()) {
            initServices();
        }
    }

    public void initServices() {
        JPushInterface.init(this);
        if (UserSession.get().isLogin()) {
            UserSession.get().openPush();
        }
    }
}
