/*
 * Handles the reply to a store-switch request for the store ListActivity. It always restores the
 * content view and toasts the outcome, and it closes the activity only on success.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.storeinfo.ListActivity;
import android.widget.Toast;

public class StoreSwitchCallback extends ApiCallback<Void> {

    public final ListActivity activity;

    public StoreSwitchCallback(ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpRequest<Void> request) {
        this.activity.showContentView();

        // Error code -2 stays silent; other failures show the store_switch_error toast briefly.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.store_switch_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> request) {
        this.activity.showContentView();
        ApiResult<Void> handler = request.responseHandler;
        String message = handler.message;

        // The server's message is preferred. An empty one falls back to store_switch_succ on
        // success or store_switch_error on failure.
        if (handler.success) {
            if (StringUtils2.isEmpty(message)) {
                message = this.activity.getString(R.string.store_switch_succ);
            }

            AppUtils2.showToastOnMain(message, 0);
            // finish runs only on success, so after a failed switch the list stays open.
            this.activity.finish();
        } else {
            if (StringUtils2.isEmpty(message)) {
                message = this.activity.getString(R.string.store_switch_error);
            }

            AppUtils2.showToastOnMain(message, 0);
        }
    }
}
