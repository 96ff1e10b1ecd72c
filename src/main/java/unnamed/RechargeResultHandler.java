package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.wallet.recharge.IndexView;

/**
 * Takes the recharge payment outcome. Success toasts a confirmation and finishes the host activity
 * with RESULT_OK, so the view's context must be an Activity. fail toasts the given message. Every
 * status first clears the progress state.
 */
public class RechargeResultHandler implements StringCallback {
	public final IndexView view;

	public RechargeResultHandler(IndexView view) {
		this.view = view;
	}

	@Override
	public void onResult(TaskStatus status, String message) {
		view.showContent();
		if (status == TaskStatus.succ) {
			AppUtils2.showToastById(R.string.wallet_recharge_succ, Toast.LENGTH_SHORT);
			Activity activity = (Activity)view.getContext();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (status == TaskStatus.fail) {
			AppUtils2.showToastOnMain(message, Toast.LENGTH_SHORT);
		}
	}
}
