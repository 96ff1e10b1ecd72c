/*
 * Stand-in for the JPush SDK (not served by any registry). Push delivery is an outside service:
 * nothing is kept or sent; setAlias reports success on the main thread.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void resumePush(Context context) {
    }

    public static void stopPush(Context context) {
    }

    public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    callback.gotResult(0, alias, Collections.<String>emptySet());
                }
            });
        }
    }
}
