/*
 * When `ProcessMonitor` has a handler, this callback sends it message 1 and then vibrates for 100
 * ms; when there is no handler it does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.os.Vibrator;

public class VibrateCallback
implements DeviceMonitor.Listener
{
    public void onVibrateRequest() {
        if (ProcessMonitor.getInstance().handler != null) {
            Message msg = ProcessMonitor.getInstance().handler.obtainMessage(1);
            ProcessMonitor.getInstance().handler.sendMessage(msg);
            // Checking for the permission first avoids the `SecurityException` that `vibrate`
            // throws when the permission is missing.
            if (AppUtils.hasPermission(AppContext.appContext, "android.permission.VIBRATE")) {
                ((Vibrator) AppContext.appContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100L);
            }
        }
    }

    public VibrateCallback(ProcessMonitor.ReceiverRegistrar watcher) {}
}
