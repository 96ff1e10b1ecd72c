/*
 * Handles the reply to a header image request for BasicView: both outcomes restore the content
 * view, then either show the new image URL or show an error toast.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.BasicView;

public class HeaderImageCallback extends ApiCallback<String> {
	public final BasicView view;

	public HeaderImageCallback(BasicView view) {
		this.view = view;
	}

    @Override
	public void onError(HttpRequest<String> request) {
		view.showContent();
		// Error code -2 skips the toast; every other error code shows it.
		if (request.errorCode != -2) AppUtils2.showToastById(R.string.storeinfo_basic_pic_error, Toast.LENGTH_SHORT);
	}

	@Override
	public void onResponse(HttpRequest<String> request) {
		view.showContent();
		ApiResult<String> resp = request.responseHandler;
		String newUrl = request.parsed;

		// A reply marked successful but carrying an empty URL still counts as a failure.
		if (resp.success && !StringUtils2.isEmpty(newUrl))
			view.imgheader.setImageUrl(newUrl);
		else
			AppUtils2.showToastById(R.string.storeinfo_basic_pic_error, Toast.LENGTH_SHORT);
	}
}
