/*
 * Handles the reply to the newest-market banner request: usable pages go to the list's header
 * view, anything else ends in a short toast.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.market.newest.ListView;

public class NewestListCallback extends ApiCallback<PageResult<BannerItem>> {
    public final ListView task;

    public NewestListCallback(ListView task) {
        this.task = task;
    }

    @Override
    public void onError(HttpRequest<PageResult<BannerItem>> request) {
        // An error code of -2 gets no toast; every other error shows the fixed ads-error text.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.market_ads_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<PageResult<BannerItem>> request) {
        ApiResult<PageResult<BannerItem>> wrapper = request.responseHandler;
        PageResult<BannerItem> mlist = request.parsed;
        // Needs all three checks; a successful reply whose array is null still falls through to
        // the toast.
        if (wrapper.success && mlist != null && mlist.getArray() != null) {
            this.task.headerView.onData(mlist.getArray());
            return;
        }

        String message = wrapper.message;
        // The server's message is preferred; a null or empty one falls back to the local ads-error
        // string.
        if (StringUtils2.isEmpty(message)) {
            message = this.task.context.getString(R.string.market_ads_error);
        }
        AppUtils2.showToastOnMain(message, Toast.LENGTH_SHORT);
    }
}
