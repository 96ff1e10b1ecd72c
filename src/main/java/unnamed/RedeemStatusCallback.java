/*
 * Handles a redeem status-change request for a list view, which shows its content again in every
 * case. On success the held Order takes statusUpdater.getValue() and the list refreshes. A failed
 * response shows the server message or a fallback in a toast, and a request error shows a toast
 * unless errorCode is -2.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.redeeminfo.ListView;

public class RedeemStatusCallback extends ApiCallback<Void> {
    public final ListView listView;
    public final Order statusHolder;
    public final RedeemStatus statusUpdater;

    public RedeemStatusCallback(ListView listView, Order holder, RedeemStatus updater) {
        this.listView = listView;
        this.statusHolder = holder;
        this.statusUpdater = updater;
    }

    @Override
    public void onError(HttpRequest<Void> request) {
        this.listView.showContent();
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.redeeminfo_action_error,
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> request) {
        this.listView.showContent();
        ApiResult<Void> wrapper = request.responseHandler;
        if (wrapper.success) {
            // The local order changes only after the server reports success, so a failure leaves
            // the shown status as it was.
            this.statusHolder.status = this.statusUpdater.getValue();
            this.listView.refresh();
            // Returning here keeps the success path away from the error message below.
            return;
        }

        String message = wrapper.message;
        if (StringUtils2.isEmpty(message)) {
            // The fallback text is read through the list view's context.
            message = ListView.getListViewContext(
                    this.listView).getString(R.string.redeeminfo_action_error);
        }
        AppUtils2.showToastOnMain(message, Toast.LENGTH_SHORT);
    }
}
