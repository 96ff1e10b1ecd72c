/*
 * Ends the feedback screen's loading state on every reply and reports a failure with the server's
 * message or the default feedback error.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.setting.FeedbackActivity;

/**
 * Result of sending app feedback: success thanks the merchant and closes the screen.
 */
public class FeedbackCallback extends ApiCallback<Void> {

    public final FeedbackActivity activity;

    public FeedbackCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpRequest<Void> request) {
        activity.showContentView();
        // Error code -2 shows no toast; any other error shows the default feedback error.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.feedback_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> request) {
        activity.showContentView();
        ApiResult<Void> result = request.responseHandler;
        if (result.success) {
            FeedbackActivity.showResMessage(activity, R.string.feedback_succ);
            // finish runs only on the success path, after the message has been shown.
            activity.finish();
        } else {
            FeedbackActivity.showErrorMessage(activity, StringUtils2.isEmpty(result.message) ? activity.getString(R.string.feedback_error) : result.message);
        }
    }
}
