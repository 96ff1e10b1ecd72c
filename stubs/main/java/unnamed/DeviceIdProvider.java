// Stand-in for the TalkingData SDK's device id provider; not the real SDK.
package unnamed;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdProvider {
    public static String provide(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
