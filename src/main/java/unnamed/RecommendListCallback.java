/*
 * Handles the response to a banner-list request. On success the items are handed to the view's
 * header view; otherwise a toast shows the server message or a default error string.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.market.RecommendListView;

public class RecommendListCallback extends ApiCallback<PageResult<BannerItem>> {

    public final RecommendListView view;

    public RecommendListCallback(RecommendListView view) {
        super();
        this.view = view;
    }

    @Override
    public void onError(HttpRequest<PageResult<BannerItem>> request) {
        // An error code of -2 produces no toast; any other code shows the generic error text.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.market_ads_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<PageResult<BannerItem>> request) {
        ApiResult<PageResult<BannerItem>> result = request.responseHandler;
        PageResult<BannerItem> page = request.parsed;
        // Requires a successful result plus a non-null page and array; an empty array still counts
        // as data and is passed on.
        if (result.success
                && page != null && page.getArray() != null) {
            view.headerView.onData(page.getArray());
        } else {
            String error = result.message;
            // Falls back to the local error string when the server message is empty.
            if (StringUtils2.isEmpty(error)) {
                error = view.context.getString(R.string.market_ads_error);
            }
            AppUtils2.showToastOnMain(error, Toast.LENGTH_SHORT);
        }
    }
}
