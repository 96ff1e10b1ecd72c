/*
 * Completes a phone login request for PhoneLoginActivity: both callbacks restore the content view
 * first, a success hands off to afterLogin, and failures show a toast with the server message or a
 * fallback string.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.user.PhoneLoginActivity;

public class PhoneLoginCallback extends ApiCallback<MerchantInfo> {
    public final PhoneLoginActivity activity;

    @Override
    public void onError(HttpRequest<MerchantInfo> request) {
        activity.showContentView();
        // Error code -2 skips the toast; any other code shows the user-info error text.
        if (request.errorCode != -2) {
            PhoneLoginActivity.showResToast(activity, R.string.userinfo_get_error);
        }
    }

    @Override
    public void onResponse(HttpRequest<MerchantInfo> request) {
        activity.showContentView();
        ApiResult<MerchantInfo> result = request.responseHandler;
        if (result.success) {
            PhoneLoginActivity.afterLogin(activity);
        } else {
            String message = result.message;
            String tip;
            // An empty server message falls back to the resource text.
            if (StringUtils2.isEmpty(message)) {
                tip = activity.getString(R.string.userinfo_get_error);
            } else {
                tip = message;
            }
            PhoneLoginActivity.showTextToast(activity, tip);
        }
    }

    public PhoneLoginCallback(PhoneLoginActivity activity) {
        this.activity = activity;
    }
}
