/*
 * Handles the result of a retail audit action for RetailAuditActivity, restoring the content view
 * first. On success it shows a message and finishes with RESULT_OK. On failure it shows an error
 * through the activity's helpers, preferring the server message over the default strings.
 * Transport errors toast a generic error unless the code is -2.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.store.RetailAuditActivity;

public class RetailAuditCallback extends ApiCallback<Void> {
    public final RetailAuditActivity activity;

    public RetailAuditCallback(RetailAuditActivity a) {
        activity = a;
    }

    @Override
    public void onResponse(HttpRequest<Void> request) {
        activity.showContentView();
        ApiResult<Void> handler = request.responseHandler;
        String error = handler.message;
        if (handler.success) {
            if (StringUtils2.isEmpty(error))
                error = activity.getResources().getString(R.string.retailaudit_action_succ);
            RetailAuditActivity.showMessage(activity, error);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            if (StringUtils2.isEmpty(error))
                error = activity.getResources().getString(R.string.retailaudit_action_error);
            RetailAuditActivity.showError(activity, error);
        }
    }

    @Override
    public void onError(HttpRequest<Void> request) {
        activity.showContentView();
        if (request.errorCode != -2) {
            int error = R.string.retailaudit_action_error;
            AppUtils2.showToastById(error, Toast.LENGTH_SHORT);
        }
    }
}
