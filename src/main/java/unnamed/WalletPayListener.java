/*
 * Handles the result of the WxPayParams request. A successful result with parsed data starts
 * payment through PayManager.startPay. A failed request, an unsuccessful result or missing data
 * instead reports TaskStatus.fail with the wallet_pay_param_err message.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

/**
 * Reports to presenter.payCallback at most once, clearing it after use.
 */
public class WalletPayListener extends ApiCallback<WxPayParams> {

	public final PayManager presenter;

	public WalletPayListener(PayManager presenter) {

		this.presenter = presenter;
	}

	@Override
	public void onError(HttpRequest<WxPayParams> request) {
		if(presenter.payCallback != null) {
			presenter.payCallback.onResult(TaskStatus.fail, Application.instance.getString(R.string.wallet_pay_param_err));
			presenter.payCallback = null;
		}
	}

	@Override
	public void onResponse(HttpRequest<WxPayParams> request) {
		ApiResult<WxPayParams> responseHandler = request.responseHandler;
		WxPayParams data = request.parsed;
		if(responseHandler.success && data != null) {
			PayManager.startPay(presenter, data);
			// payCallback is not touched on this path; it stays on the presenter that is passed to
			// startPay.
			return;
		}

		if(presenter.payCallback != null) {
			presenter.payCallback.onResult(TaskStatus.fail, Application.instance.getString(R.string.wallet_pay_param_err));
			presenter.payCallback = null;
		}
	}
}
