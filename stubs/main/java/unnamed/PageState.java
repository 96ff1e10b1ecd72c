// Stand-in for the TalkingData SDK's client core (start, query, message handler); not the real SDK.
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

public final class PageState {
    /** Handles the SDK's 102/103 messages (a ValueMap each) on the work thread. */
    public static final Handler handler = new MessageHandler(WorkHandlers.workHandler.getLooper());
    public static DataType current;
    public static PageState instance;

    public static synchronized PageState getInstance() {
        if (instance == null) {
            instance = new PageState();
        }
        return instance;
    }

    public void start(Context context, String key, String secretKey, DataType type) {
        AppContext.appContext = context.getApplicationContext();
        if (key != null) {
            AppContext.config = key;
        }
        if (current == null && AppContext.appContext instanceof Application) {
            ((Application) AppContext.appContext).registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
        }
        current = type;
        ProcessMonitor.getInstance().start();
    }

    public String query(Context context, DataType type) {
        return AppContext.resolve(context, type);
    }
}
