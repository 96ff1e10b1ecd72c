/*
 * Handles the nickname update result for a NickActivity. Success shows a toast and finishes with
 * RESULT_OK; failure shows the server message, or a fallback text, and keeps the screen open.
 */
package unnamed;

import android.app.Activity;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.user.NickActivity;

public class NickUpdateCallback extends ApiCallback<Void> {

    public final NickActivity activity;

    public NickUpdateCallback(NickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpRequest<Void> rsp) {
        activity.showContentView();
        // Error code -2 produces no toast; all other codes show the nickname error.
        if (rsp.errorCode != -2) {
            activity.showResToastShort(R.string.userinfo_nick_error);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> rsp) {
        activity.showContentView();

        ApiResult<Void> responseHandler = rsp.responseHandler;
        if (responseHandler.success) {
            activity.showResToastShort(R.string.userinfo_nick_succ);
            // RESULT_OK is set before finish so the caller receives it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            String message = responseHandler.message;
            if (StringUtils2.isEmpty(message)) {
                message = activity.getString(R.string.userinfo_nick_error);
            }
            activity.showToast(message);
        }
    }
}
