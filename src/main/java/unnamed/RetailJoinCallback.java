/*
 * Result handler for the retail join request in RetailJoinActivity. On success it toasts the
 * server message (or a default success text), sets RESULT_OK and finishes the activity. On failure
 * it toasts the server message or a default error and leaves the activity open.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.market.RetailJoinActivity;

public class RetailJoinCallback extends ApiCallback<Void> {

    public final RetailJoinActivity outer;

    @Override
    public void onError(HttpRequest<Void> params) {
        this.outer.showContentView();
        // Error code -2 is the no-network case and gets no toast here; other transport errors show
        // the generic join error.
        if (params.errorCode != -2) {
            AppUtils2.showToastById(R.string.market_retailjoin_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> params) {
        this.outer.showContentView();
        ApiResult<Void> loader = params.responseHandler;
        String message = loader.message;
        if (loader.success) {
            if (StringUtils2.isEmpty(message)) {
                message = this.outer.getString(R.string.market_retailjoin_succ);
            }
            AppUtils2.showToastOnMain(message, 0);

            this.outer.setResult(Activity.RESULT_OK);
            this.outer.finish();
        } else {
            if (StringUtils2.isEmpty(message)) {
                message = this.outer.getString(R.string.market_retailjoin_error);
            }
            AppUtils2.showToastOnMain(message, 0);
        }
    }

    public RetailJoinCallback(RetailJoinActivity outer) {
        this.outer = outer;
    }

}
