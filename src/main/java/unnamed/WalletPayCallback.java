/*
 * Handles the response carrying payment parameters for PayManager. Valid parsed parameters start
 * the payment. A transport error, a failed response or missing parameters instead report fail with
 * a parameter error message to the pending payCallback.
 */
package unnamed;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;

public class WalletPayCallback extends ApiCallback<WxPayParams> {

    public final PayManager activity;

    @Override
    public void onError(HttpRequest<WxPayParams> params) {
        if (null != this.activity.payCallback) {
            this.activity.payCallback.onResult(TaskStatus.fail, Application.instance.getString(R.string.wallet_pay_param_err));
            // Cleared after reporting, so a later error or response does not notify the same
            // callback again.
            this.activity.payCallback = null;
        }
    }

    @Override
    public void onResponse(HttpRequest<WxPayParams> params) {
        ApiResult<WxPayParams> loader = params.responseHandler;
        WxPayParams arg = params.parsed;
        if (loader.success && null != arg) {
            PayManager.startPay(this.activity, arg);
        } else {
            if (null != this.activity.payCallback) {
                this.activity.payCallback.onResult(TaskStatus.fail, Application.instance.getString(R.string.wallet_pay_param_err));
                this.activity.payCallback = null;
            }
        }
    }

    public WalletPayCallback(PayManager activity) {
        this.activity = activity;

    }
}
