// Stand-in for the TalkingData SDK's hourly refresh; not the real SDK.
package unnamed;

import android.os.Handler;

public final class RefreshScheduler {
    public static final Handler handler = new HourlyRefreshHandler(WorkHandlers.workHandler.getLooper());

    public static void refresh() {
        NetworkUtil.refreshState();
    }
}
