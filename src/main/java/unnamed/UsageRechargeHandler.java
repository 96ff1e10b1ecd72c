/*
 * Reacts to the end of a usage recharge task: every status restores the view's content, a failure
 * also toasts the message, and success waits three seconds before toasting, returning RESULT_OK
 * and closing the hosting activity.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.wallet.rechargeusage.IndexView;

public class UsageRechargeHandler implements StringCallback {
	public final IndexView view;

	public UsageRechargeHandler(IndexView view) {
		this.view = view;
	}

	@Override
	public void onResult(TaskStatus status, String message) {
		if (status == TaskStatus.succ) {
			// new Handler() binds to the calling thread's looper, so onResult must run on a thread
			// that has one; the view's context is cast to Activity, so the view must sit directly
			// in an activity.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() { 
					view.showContent();
					AppUtils2.showToastById(R.string.usage_recharge_succ, Toast.LENGTH_SHORT);
					Activity activity = (Activity)view.getContext();
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} 
			}, 3000); 
		} else if (status == TaskStatus.doing) {
			view.showContent();
		} else if (status == TaskStatus.cancel) {
			view.showContent();
		} else if (status == TaskStatus.fail) {
			view.showContent();
			AppUtils2.showToastOnMain(message, Toast.LENGTH_SHORT);
		} else {
			view.showContent();
		}
	}
}
