// Stand-in for the TalkingData SDK's main-process initialiser; not the real SDK.
package unnamed;

import android.content.Context;

public final class ProcessInitializer {
    /** Sends the init message for the started data type. */
    public static void init(Context context, String appKey, DataType type) {
        WorkHandlers.workHandler.post(new ServiceInitRunnable(type));
    }
}
