// Stand-in for the TalkingData SDK's background work handler; not the real SDK.
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public final class WorkHandlers {
    public static final Handler workHandler;

    static {
        HandlerThread thread = new HandlerThread("td-work");
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }
}
