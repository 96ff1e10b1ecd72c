/*
 * Handles the reply to a push-settings update sent from the push settings screen. Both outcomes
 * first restore the content view. On success the requested settings are copied into the activity's
 * pushSettings and the toggles are refreshed; on failure a message is shown.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.setting.PushActivity;
import android.widget.Toast;

public class PushUpdateCallback extends ApiCallback<Void> {

	public final PushActivity activity;
	public final PermissionSet request;

    @Override
    public void onError(HttpRequest<Void> request) {
        activity.showContentView();

        // Error code -2 shows no toast; any other code shows the generic update-error toast.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.push_update_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
	public void onResponse(HttpRequest<Void> resp) {
		activity.showContentView();

        ApiResult<Void> result = resp.responseHandler;

		String message = result.message;

		if (result.success) {
			request.CopyTo(activity.pushSettings);
			activity.updateToggles();
		} else {

			// An empty server message is replaced by the generic update-error text.
			if (StringUtils2.isEmpty(message)) {
				message = activity.getResources().getString(R.string.push_update_error);
			}
			PushActivity.showMessage(activity, message);
		}
	}

    public PushUpdateCallback(PushActivity activity, PermissionSet request) {
        this.activity = activity;
        this.request = request;
    }
    
}
