/*
 * Handles the result of a version check for the about screen. Both the error path and the response
 * path first show the activity's content again. After that, the response opens VersionActivity
 * with the returned info, shows an up-to-date message, or shows an error.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.VersionActivity;
import com.calnenia.merchant.activity.setting.AboutUsActivity;

public class VersionCheckCallback extends ApiCallback<VersionInfo> {

    public final AboutUsActivity activity;

    public VersionCheckCallback(AboutUsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(HttpRequest<VersionInfo> request) {
        activity.showContentView();
        // An error code of -2 skips the toast; any other code shows checkversion_err.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.checkversion_err, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<VersionInfo> request) {
        activity.showContentView();
        ApiResult<VersionInfo> result = request.responseHandler;
        VersionInfo info = request.parsed;
        if (result.success && info != null) {
            // Only hasnew equal to 1 opens VersionActivity; any other value, including 0, shows
            // the up-to-date message.
            if (info.hasnew == 1) {
                Intent intent = new Intent(activity, VersionActivity.class);
                intent.putExtra("data", info);
                activity.startActivity(intent);
            } else {
                AboutUsActivity.showResMessage(activity, R.string.checkversion_succ);
            }
        } else {
            String error = result.message;
            // An empty server message falls back to the local checkversion_err text.
            if (StringUtils2.isEmpty(error)) {
                error = activity.getResources().getString(R.string.checkversion_err);
            }
            AboutUsActivity.showMessage(activity, error);
        }
    }
}
