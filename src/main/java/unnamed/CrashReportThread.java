/*
 * Shows a crash notice as a long Toast from its own thread, using the context of the owning
 * CrashHandler. The text is the app key from Application.instance. When that key is empty, the
 * text is the app's label followed by a fixed message saying an unhandled exception occurred.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorvavo.framework.Application;

public class CrashReportThread extends Thread {
    public final CrashHandler owner;

    public CrashReportThread(CrashHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A Toast needs a Looper on the calling thread. The loop() call at the end then blocks and
        // keeps this thread running so the queued toast is actually shown.
        Looper.prepare();
        String text = Application.instance.getAppKey();
        if (TextUtils.isEmpty(text)) {
            StringBuilder builder = new StringBuilder();
            Context context = owner.context;
            PackageManager pm = null;
            ApplicationInfo appInfo = null;
            try {
                pm = context.getPackageManager();
                appInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            String appName = (String) pm.getApplicationLabel(appInfo);
            text = StringUtils.appendTwo(builder, appName, "发生未处理的异常");
        }
        Toast.makeText(owner.context, text, Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
