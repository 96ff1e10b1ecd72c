/*
 * Stand-in for ShareSDK (not served by any registry), not the real SDK. WeChat sign-in and sharing are
 * outside services: authorize() signs in at once as the openid of the system property wechat.openid
 * (default: an id kept per install), share() sends nothing; both report onComplete on the main thread.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public static class ShareParams {
        public void setShareType(int shareType) { }

        public void setTitle(String title) { }

        public void setText(String text) { }

        public void setImageUrl(String imageUrl) { }

        public void setUrl(String url) { }
    }

    public void setPlatformActionListener(PlatformActionListener listener) { this.listener = listener; }

    public PlatformDb getDb() { return db; }

    public boolean isAuthValid() { return !db.token.isEmpty(); }

    public void removeAccount(boolean removeCookie) {
        db.userId = "";
        db.token = "";
    }

    public void authorize() {
        String openid = System.getProperty("wechat.openid");
        db.userId = openid != null ? openid : installId();
        db.token = UUID.randomUUID().toString();
        complete(1); // ShareSDK's ACTION_AUTHORIZING
    }

    public void share(ShareParams params) {
        complete(9); // ShareSDK's ACTION_SHARE
    }

    private void complete(final int action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) listener.onComplete(Platform.this, action, new HashMap<String, Object>());
            }
        });
    }

    /** An openid made once per install and kept in the app's preferences. */
    private static String installId() {
        try {
            Context c = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            SharedPreferences p = c.getSharedPreferences("sharesdk_wechat", Context.MODE_PRIVATE);
            if (!p.contains("openid")) p.edit().putString("openid", "o" + UUID.randomUUID().toString().replace("-", "")).commit();
            return p.getString("openid", "");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
