/*
 * Result handler for the store switch request in SelectStoreActivity. It first restores the
 * content view. On success it toasts the server message or a default success text, sets RESULT_OK
 * and finishes the activity. On failure it toasts the server message or a default error.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.user.SelectStoreActivity;

public class SelectStoreCallback2 extends ApiCallback<Void> {

    public final SelectStoreActivity outer;

    @Override
    public void onError(HttpRequest<Void> params) {
        this.outer.showContentView();
        // Error code -2 is the no-network case and shows no toast; other transport errors get the
        // store switch error.
        if (params.errorCode != -2) {
            AppUtils2.showToastById(R.string.store_switch_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> params) {
        this.outer.showContentView();
        ApiResult<Void> loader = params.responseHandler;
        String message = loader.message;
        if (loader.success) {
            if (StringUtils2.isEmpty(message)) {
                message = this.outer.getString(R.string.store_switch_succ);
            }
            AppUtils2.showToastOnMain(message, 0);

            this.outer.setResult(Activity.RESULT_OK);
            this.outer.finish();
        } else {
            if (StringUtils2.isEmpty(message)) {
                message = this.outer.getString(R.string.store_switch_error);
            }
            AppUtils2.showToastOnMain(message, 0);
        }
    }

    public SelectStoreCallback2(SelectStoreActivity outer) {
        this.outer = outer;
    }

}
