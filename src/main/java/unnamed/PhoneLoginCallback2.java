/*
 * Handles the phone login response for PhoneLoginActivity. The content view is restored first.
 * Success then shows a hint and runs the activity's after-login step, while failure shows the
 * server message or a default login error.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.user.PhoneLoginActivity;

public class PhoneLoginCallback2 extends ApiCallback<MerchantInfo>
{
    public final PhoneLoginActivity activity;

    @Override
    public void onResponse(HttpRequest<MerchantInfo> request)
    {
        activity.showContentView();
        ApiResult<MerchantInfo> result = request.responseHandler;
        if (result.success)
        {
            PhoneLoginActivity.showResHint(this.activity, R.string.phonelogin_succ);
            PhoneLoginActivity.afterLogin(this.activity);
            return;
        }
        String message = result.message;
        // An empty server message falls back to the generic login error string.
        if (StringUtils2.isEmpty(message))
        {
            message = this.activity.getString(R.string.phonelogin_error);
        }
        PhoneLoginActivity.showTextMessage(this.activity, message);
    }

    @Override
    public void onError(HttpRequest<MerchantInfo> request)
    {
        this.activity.showContentView();
        // The view is already restored, so -2 ends here with no message.
        if (request.errorCode == -2) return;
        PhoneLoginActivity.showResMessage(this.activity, R.string.phonelogin_error);
    }

    public PhoneLoginCallback2(PhoneLoginActivity activity)
    {
        this.activity = activity;
    }
}
