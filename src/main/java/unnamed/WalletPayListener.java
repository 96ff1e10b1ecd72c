package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

/**
 * Reports to presenter.callback at most once, clearing it after use.
 */
public class WalletPayListener extends ApiCallback<WxPayParams> {

	public final PayManager presenter;

	public WalletPayListener(PayManager presenter) {

		this.presenter = presenter;
	}

	@Override
	public void onSuccess(HttpRequest<WxPayParams> request) {
		if(presenter.callback != null) {
			presenter.callback.onResult(TaskStatus.fail, Application.instance.getString(R.string.wallet_pay_param_err));
			presenter.callback = null;
		}
	}

	@Override
	public void onFailure(HttpRequest<WxPayParams> request) {
		ApiResult<WxPayParams> responseHandler = request.responseHandler;
		WxPayParams data = request.parsed;
		// Payment starts only when the response is marked success and parsed params are present.
		// Any other outcome reports wallet_pay_param_err.
		if(responseHandler.success && data != null) {
			PayManager.startPay(presenter, data);
			return;
		}

		if(presenter.callback != null) {
			presenter.callback.onResult(TaskStatus.fail, Application.instance.getString(R.string.wallet_pay_param_err));
			// Cleared so a later result cannot notify the same callback again.
			presenter.callback = null;
		}
	}
}
