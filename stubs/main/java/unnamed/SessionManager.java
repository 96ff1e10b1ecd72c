// Stand-in for the TalkingData SDK's session manager; not the real SDK.
package unnamed;

public final class SessionManager {
    /** A resume starts a new session when the last one was ended (quit state "2"). */
    public static void onResume() {
        if (AppContext.getAppQuitState(DataType.appType).equals("2")) {
            AppContext.setAppQuitState("0", DataType.appType);
        }
    }
}
