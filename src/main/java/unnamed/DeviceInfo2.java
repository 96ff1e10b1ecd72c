/*
 * Collects app identity as JSON parameters. The constructor records display name, global id,
 * version name and code, install time and update time from the app info provider. A version value
 * stays at "unknown" or -1 when its lookup throws. A shared instance is created lazily with
 * double-checked locking on a volatile field, and toList maps the keys of the static extras map to
 * data types.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DeviceInfo2 extends JsonParams {
    public static HashMap extras = new HashMap();
    public static volatile DeviceInfo2 instance = null;

    public ArrayList toList() {
        ArrayList list = new ArrayList();
        // Each extras key is looked up by its string form, and the result is added as returned,
        // once per key.
        for (Map.Entry e : (Set<Map.Entry>) extras.entrySet()) {
            DataType s = DataType.fromName(e.getKey().toString());
            list.add(s);
        }
        // appType is appended after the extras whenever its own name resolves.
        if (DataType.fromName(DataType.appType.name) != null) {
            list.add(DataType.appType);
        }
        return list;
    }

    public DeviceInfo2() {
        putParam("displayName", AppInfoProvider.getInstance().getDisplayName(AppContext.appContext));
        putParam("globalId", AppInfoProvider.getInstance().getGlobalId(AppContext.appContext));

        String versionName = "unknown";
        int versionCode = -1;

        try {
            // An additional version name set on the context takes precedence over the provider's
            // value.
            versionName = AppContext.getAdditionalVersionName() != null ? AppContext.getAdditionalVersionName() : AppInfoProvider.getInstance().getVersionName(AppContext.appContext);
        } catch (Throwable e) {
        }

        try {
            // Any additional version code other than -1 is used; -1 means the provider is asked
            // instead.
            versionCode = AppContext.getAdditionalVersionCode() != -1 ? Integer.parseInt(String.valueOf(AppContext.getAdditionalVersionCode())) :
                    AppInfoProvider.getInstance().getVersionCode(AppContext.appContext);
        } catch (Throwable e) {
        }

        putParam("versionName", versionName);
        putParam("versionCode", versionCode);
        putParam("installTime", AppInfoProvider.getInstance().getInstallTime(AppContext.appContext));
        putParam("updateTime", AppInfoProvider.getInstance().getUpdateTime(AppContext.appContext));
    }

    public static DeviceInfo2 getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo2();
                }
            }
        }
        return instance;
    }
}
