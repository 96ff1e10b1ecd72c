/*
 * Handles the change-password request result for a ChgPwdActivity. Both paths first restore the
 * content view. On success it shows a toast, sets RESULT_OK and closes the activity; on failure it
 * shows the server message or a fallback string.
 */
package unnamed;

import android.app.Activity;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.user.ChgPwdActivity;

public class ChangePasswordCallback extends ApiCallback<Void>
{
    public final ChgPwdActivity activity;

    public ChangePasswordCallback(final ChgPwdActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(HttpRequest<Void> request) {
        activity.showContentView();
        // An errorCode of -2 ends here without any toast.
        if (request.errorCode == -2) {
            return;
        }
        activity.showResToastShort(R.string.chgpwd_error);
    }


    @Override
    public void onResponse(HttpRequest<Void> request)
    {
        this.activity.showContentView();
        ApiResult<Void> response = request.responseHandler;
        if (response.success)
        {
            activity.showResToastShort(R.string.chgpwd_succ);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        String message = response.message;
        // An empty server message falls back to the generic change-password error text.
        if (StringUtils2.isEmpty(message))
        {
            message = activity.getString(R.string.chgpwd_error);
        }
        activity.showToast(message);
    }
}
