/*
 * Handles the help-center request behind the about screen. Both outcomes first restore the
 * activity's content view. A failure then shows a message, and a successful result that has a
 * website reveals the website button and its companion view.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.setting.AboutUsActivity;

public class AboutUsCallback extends ApiCallback<HelpCenterInfo> {

    public final AboutUsActivity activity;

    public AboutUsCallback(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpRequest<HelpCenterInfo> request) {
        activity.showContentView();
        // Every error code except -2 shows the generic customer-service error toast; -2 only
        // restores the view.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.customservice_err, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<HelpCenterInfo> request) {
        activity.showContentView();
        ApiResult<HelpCenterInfo> result = request.responseHandler;
        HelpCenterInfo val = request.parsed;

        // A failed result or a missing payload shows the server message, or the localized error
        // string when that message is empty.
        if (!result.success || val == null) {
            String msg = result.message;
            if (StringUtils2.isEmpty(msg)) {
                msg = activity.getResources().getString(R.string.customservice_err);
            }
            AboutUsActivity.showMessage(activity, msg);
            return;
        }

        // With no website, the button and view keep whatever visibility they already had.
        if (!StringUtils2.isEmpty(val.website)) {
            activity.btnwebsite.setVisibility(View.VISIBLE);
            activity.btnwebsite.setTag(val.website);
            activity.vwwebsite.setVisibility(View.VISIBLE);
        }
    }
}
