/*
 * Handles a version check for MainActivity. On a successful reply it stores the check time under
 * lastcheckupgrade in the default shared preferences. It then opens VersionActivity with the
 * parsed VersionInfo when hasnew is 1. Failed replies and transport errors do nothing.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calnenia.merchant.activity.MainActivity;
import com.calnenia.merchant.activity.common.VersionActivity;
import com.dorvavo.framework.Application;

public class UpgradeCheckCallback extends ApiCallback<VersionInfo> {

    public final MainActivity activity;

    public UpgradeCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty on purpose; the check result is handled only in onResponse.
     */
    @Override
    public void onError(HttpRequest<VersionInfo> request) {
    }

    @Override
    public void onResponse(HttpRequest<VersionInfo> request) {
        ApiResult<VersionInfo> resp = request.responseHandler;
        if (resp.success) {
            long now = System.currentTimeMillis();
            try {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(Application.instance);
                SharedPreferences.Editor editor = sp.edit();
                // The time is stored in milliseconds. A failure here is only printed and does not
                // stop the new-version check below.
                AppUtils2.applyEditor(editor.putLong("lastcheckupgrade", now));
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            VersionInfo info = request.parsed;
            if (info != null) {
                // Only hasnew equal to 1 opens the version page; any other value counts as no
                // update.
                if (info.hasnew == 1) {
                    Intent intent = new Intent(activity, VersionActivity.class);
                    intent.putExtra("data", info);
                    activity.startActivity(intent);
                }
            }
        }
    }

}
