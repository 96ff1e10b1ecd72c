/*
 * Handles the push-settings load for PushActivity, and each path first shows the content view. On
 * success with a parsed body it stores pushSettings and refreshes the toggles. A failed response
 * shows the server message or a fallback and still refreshes the toggles. A request error reloads
 * the settings and shows a toast unless errorCode is -2.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.setting.PushActivity;

public class PushLoadCallback extends ApiCallback<PermissionSet> {

	public final PushActivity activity;

	public PushLoadCallback(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(HttpRequest<PermissionSet> request) {
		this.activity.showContentView();
		PushActivity.reloadSettings(this.activity);
		if (request.errorCode != -2)
			AppUtils2.showToastById(R.string.push_get_error,
					Toast.LENGTH_SHORT);
	}

	@Override
	public void onResponse(HttpRequest<PermissionSet> request) {
		this.activity.showContentView();
		ApiResult<PermissionSet> wrapper = request.responseHandler;
		PermissionSet result = request.parsed;
		// Both the success flag and a non-null parsed body are needed before pushSettings is
		// replaced.
		if (wrapper.success && result != null) {
			this.activity.pushSettings = result;
			this.activity.updateToggles();
		} else {
			String message = wrapper.message;
			if (StringUtils2.isEmpty(message))
				message = activity.getResources().getString(R.string.push_get_error);

			PushActivity.showMessage(this.activity, message);
			this.activity.updateToggles();
		}
	}
}
