// Stand-in for the TalkingData SDK's app info provider (package manager lookups); not the real SDK.
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppInfoProvider {
    public static final AppInfoProvider instance = new AppInfoProvider();

    public static AppInfoProvider getInstance() {
        return instance;
    }

    public PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getDisplayName(Context context) {
        return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
    }

    public String getGlobalId(Context context) {
        return context.getPackageName();
    }

    public String getVersionName(Context context) {
        PackageInfo info = info(context);
        return info != null ? info.versionName : "unknown";
    }

    public int getVersionCode(Context context) {
        PackageInfo info = info(context);
        return info != null ? info.versionCode : -1;
    }

    public long getInstallTime(Context context) {
        PackageInfo info = info(context);
        return info != null ? info.firstInstallTime : 0L;
    }

    public long getUpdateTime(Context context) {
        PackageInfo info = info(context);
        return info != null ? info.lastUpdateTime : 0L;
    }
}
