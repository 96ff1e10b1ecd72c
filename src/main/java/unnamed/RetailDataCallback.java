/*
 * Handles the retail statistics request for an IndexView: both outcomes first switch the view to
 * its content, then success fills four count fields and failure shows a toast.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.retail.IndexView;
import android.widget.Toast;

public class RetailDataCallback extends ApiCallback<CourseStats> {
	
	public RetailDataCallback(IndexView indexView){
		super();
		this.indexView = indexView;
	}
	
	public final IndexView indexView;

	@Override
	public void onError(HttpRequest<CourseStats> response) {

		this.indexView.showContent();

		// error code -2 is not reported to the user
		if (response.errorCode != -2) {

			AppUtils2.showToastById(R.string.retail_data_get_error, Toast.LENGTH_SHORT);
		}

	}

	@Override
	public void onResponse(HttpRequest<CourseStats> response){

		this.indexView.showContent();

		ApiResult<CourseStats> responseHandler = response.responseHandler;
		CourseStats data = response.parsed;
		// Success needs both the result flag and parsed data; a flagged success with no body still
		// falls to the error toast.
		if (responseHandler.success && data != null) {

			indexView.tvordernum.setText(String.valueOf(data.ordernum));
			indexView.tvcoursenum.setText(String.valueOf(data.coursenum));

			indexView.tvpersonnum.setText(String.valueOf(data.usernum));
			indexView.tvtoauditnum.setText(String.valueOf(data.toauditnum));

		} else {

			String errorMessage = responseHandler.message;
			// The server message is preferred; an empty one is replaced with the generic retail
			// data error string.
			if (StringUtils2.isEmpty(errorMessage)) {
				errorMessage = IndexView.getIndexViewContext(indexView).getString(R.string.retail_data_get_error);
			}

			AppUtils2.showToastOnMain(errorMessage, 0);

		}

	}

}
