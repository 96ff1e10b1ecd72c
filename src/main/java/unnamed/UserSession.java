/*
 * Keeps the signed-in merchant as a process-wide session: get lazily restores it from the
 * user_info preference as JSON, and most mutators write the whole session back through
 * AppSettings.saveUserSession. Login state depends only on a non-empty token. Login and logout
 * also set or reset the JPush alias, and that alias depends on login state, so the token must
 * change before the push calls.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.LoginActivity;
import com.dorvavo.framework.Application;

import java.util.Set;

public class UserSession extends MerchantInfo {
    public static final long serialVersionUID = -7255486381224629144L;

    public static UserSession instance;
    public static final byte[] lock = new byte[0];

    public static final UserSession get() {
        // Holding the lock makes concurrent first calls build a single instance.
        synchronized (lock) {
            if (instance == null) {
                try {
                    String sessionStr = AppUtils2.getDefaultStringPref("user_info");
                    instance = new Gson().fromJson(sessionStr, UserSession.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A missing or unparsable preference, or a null parse result, yields an empty
                // logged-out session instead of null.
                if (instance == null) instance = new UserSession();
            }

            return instance;
        }
    }

    public String token;

    public void loginExpired() {
        logout();
        AppUtils2.showToastById(R.string.login_invalid, Toast.LENGTH_SHORT);

        // The login screen can start only from a live activity; if none is on top, the session is
        // still cleared.
        Activity activity = (Activity) ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }

    public void login(MerchantInfo user, String token) {
        // The token is set before saving and before openPush, so the saved copy is logged in and
        // the alias uses the user id.
        user.copyTo(this);
        this.token = token;
        AppSettings.saveUserSession(this);
        openPush();
    }

    public void logout() {
        // Clearing before saving persists an empty, logged-out session.
        clear();
        ShareManager.getInstance().removeAccounts();
        AppSettings.saveUserSession(this);
        closePush();
    }

    @Override
    public void clear() {
        super.clear();
        token = "";
    }

    public void openPush() {
        openPush(true, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
    }

    public void openPush(boolean checkSetting, final TagAliasCallback lis) {
        if (!AppSettings.isPushAvailable()) return;

        boolean openPush = true;
        // open_push defaults to true, so push opens unless it was turned off; openPush(false, ...)
        // skips this check.
        if (checkSetting) openPush = AppUtils2.getDefaultBooleanPref("open_push", true);

        if (openPush) {
            JPushInterface.resumePush(Application.instance);
            // A logged-in session uses "u" plus the id, so id 42 gives "u42"; otherwise the alias
            // is "android" plus the device id.
            JPushInterface.setAlias(Application.instance, isLogin() ? "u" + id : "android" + AppUtils2.getDeviceId(), lis);
        }
    }

    public void closePush() {
        closePush(null);
    }

    public void closePush(final TagAliasCallback callback) {
        if (!AppSettings.isPushAvailable()) return;

        JPushInterface.setAlias(Application.instance, "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                // Push stops only when the alias reset reports code 0; any other code leaves it
                // running, but every result still reaches the callback.
                if (i == 0) JPushInterface.stopPush(Application.instance);

                if (callback != null) callback.gotResult(i, s, set);
            }
        });
    }

    public boolean isLogin() {
        return !StringUtils2.isEmpty(token);
    }

    public void switchStore(String newStoreId) {
        this.storeid = newStoreId;
        AppSettings.saveUserSession(this);
    }

    public boolean isBindPhone() {
        return !StringUtils2.isEmpty(this.mobile);
    }

    public void bindPhone(String phone) {
        this.mobile = phone;
        AppSettings.saveUserSession(this);
    }

    public void updateInfo(MerchantInfo newInfo) {
        newInfo.copyTo(this);
        AppSettings.saveUserSession(this);
    }

    public void updateInfo(String name, String head) {
        this.name = name;
        this.head = head;
        AppSettings.saveUserSession(this);
    }
}
