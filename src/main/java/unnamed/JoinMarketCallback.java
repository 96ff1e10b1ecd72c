/*
 * Reports the result of a market join request to JoinActivity. The activity leaves its loading
 * state first. Success then closes it with a toast, while failure leaves it open with a toast.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.market.JoinActivity;

public class JoinMarketCallback extends ApiCallback<Void> {
    public final JoinActivity activity;

    @Override
    public void onResponse(HttpRequest<Void> request) {
        activity.showContentView();
        ApiResult<Void> response = request.responseHandler;
        String errorMsg = response.message;
        if (response.success) {
            // In both branches a non-empty server message replaces the default text.
            AppUtils2.showToastOnMain(StringUtils2.isEmpty(errorMsg) ? activity.getString(R.string.market_join_succ) : errorMsg, Toast.LENGTH_SHORT);
            activity.finish();
        } else {
            AppUtils2.showToastOnMain(StringUtils2.isEmpty(errorMsg) ? activity.getString(R.string.market_join_error) : errorMsg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(HttpRequest<Void> request) {
        this.activity.showContentView();
        // Content is shown before this check, so -2 restores the view and ends without a toast.
        if (request.errorCode == -2) return;
        AppUtils2.showToastById(R.string.market_join_error, Toast.LENGTH_SHORT);
    }

    public JoinMarketCallback(JoinActivity activity) {
        this.activity = activity;
    }

}
