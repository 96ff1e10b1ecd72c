// Stand-in for the TalkingData SDK's network state and sender; not the real SDK.
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class NetworkUtil {
    public static volatile boolean connected;
    public final Handler handler;

    public NetworkUtil(Looper looper) {
        handler = new EventHandler(this, looper);
    }

    public static void refreshState() {
        Context context = AppContext.appContext;
        if (context == null) return;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        connected = info != null && info.isConnected();
    }

    /** Saves the type's records while offline. */
    public static void handleData(NetworkUtil owner, DataType type) {
        if (!connected) {
            EncryptedStore.getInstance().submit(type);
        }
    }

    public void release() {
    }
}
