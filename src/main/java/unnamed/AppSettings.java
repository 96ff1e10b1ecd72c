/*
 * Static accessors over the app's default shared preferences. The debug, storage-log and privacy
 * flags are read as booleans defaulting to false, and push availability follows the privacy flag.
 * The user session and unread counts are stored as Gson JSON strings under fixed keys, and every
 * failure is printed and swallowed instead of thrown.
 */
package unnamed;

import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.dorvavo.framework.Application;

public class AppSettings {
    public static void saveUserSession(UserSession userSession) {
        try {
            // A serialization or write failure leaves the previous value in place and only prints
            // the error.
            AppUtils2.putDefaultStringPref("user_info", new Gson().toJson(userSession, UserSession.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isDebug() {
        return AppUtils2.getDefaultBooleanPref("isdebug", false);
    }

    public static boolean isStorageLogEnabled() {
        return AppUtils2.getDefaultBooleanPref("isstoragelog", false);
    }

    public static boolean isPrivacyAccepted() {
        return AppUtils2.getDefaultBooleanPref("privacy", false);
    }

    /**
     * Push starts with the other SDKs once privacy is accepted (Application.initServices).
     */
    public static boolean isPushAvailable() {
        return isPrivacyAccepted();
    }

    public static UnreadCounts getUnreadCounts() {
        UnreadCounts unreadCounts = null;
        try {
            String json = null;
            try {
                // The read has its own try so that a failure leaves json null, and parsing then
                // falls through to the default below.
                json = PreferenceManager.getDefaultSharedPreferences(Application.instance).getString("msg_unread", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Gson returns null for null or empty input, which happens when nothing is stored or
            // when saveUnreadCounts was given null.
            unreadCounts = (UnreadCounts) new Gson().fromJson(json, UnreadCounts.class);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // Callers therefore never get null: a missing or unparsable value becomes a fresh
        // UnreadCounts.
        if (unreadCounts == null) {
            unreadCounts = new UnreadCounts();
        }
        return unreadCounts;
    }

    public static void saveUnreadCounts(UnreadCounts unreadCounts) {
        try {
            // Saving null writes an empty string, which getUnreadCounts later reads back as a new
            // default object.
            String json = "";
            if (unreadCounts != null) {
                json = new Gson().toJson(unreadCounts, UnreadCounts.class);
            }
            AppUtils2.putDefaultStringPref("msg_unread", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
