/*
 * Stand-in for the JPush SDK (not served by any registry). Push delivery is an outside service:
 * this keeps the push state and alias on the device and reports success, nothing is sent.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class JPushInterface {
    private static boolean stopped;
    private static String alias = "";

    public static void init(Context context) {
        stopped = false;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void setAlias(Context context, final String newAlias, final TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    callback.gotResult(0, alias, Collections.<String>emptySet());
                }
            });
        }
    }
}
