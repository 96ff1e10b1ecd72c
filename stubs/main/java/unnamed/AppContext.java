// Stand-in for the TalkingData SDK's internal global state (context, app key, page and quit state); not the real SDK.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class AppContext {
    public static volatile boolean hasResumed, isForeground, initialized;
    public static Context appContext;
    /** The app key given to PageState.start. */
    public static String config;
    public static String additionalVersionName;
    public static long additionalVersionCode = -1;
    public static String currentPage;
    public static long pageStart;
    public static final Map<String, String> quitStates = new HashMap<>();

    /** The app id: the key given at start, else the TD_APP_ID meta-data of the manifest. */
    public static String resolve(Context context, DataType type) {
        return !isEmptyString(config) ? config : AppUtils.getMetaData(context, "TD_APP_ID");
    }

    public static void onPageEnter(Activity activity, DataType type) {
        currentPage = activity.getClass().getName();
        pageStart = System.currentTimeMillis();
    }

    /** Posts a page event (name, duration in ms) for the page entered last. */
    public static void onPageLeave(Activity activity, DataType type) {
        ValueMap event = new ValueMap();
        event.values.put("page", activity.getClass().getName());
        event.values.put("duration", currentPage != null ? System.currentTimeMillis() - pageStart : 0L);
        event.values.put("service", type);
        currentPage = null;
        EventBus.getDefault().post(event);
    }

    public static synchronized String getAppQuitState(DataType type) {
        String state = quitStates.get(type.name);
        return state != null ? state : "0";
    }

    public static synchronized void setAppQuitState(String state, DataType type) {
        quitStates.put(type.name, state);
    }

    public static String getAdditionalVersionName() {
        return additionalVersionName;
    }

    public static long getAdditionalVersionCode() {
        return additionalVersionCode;
    }

    public static boolean isEmptyString(String text) {
        return TextUtils.isEmpty(text);
    }
}
