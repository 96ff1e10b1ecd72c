/*
 * Broadcast receiver whose onReceive is empty, so every broadcast it receives is dropped.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class IgnoreReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }

}
