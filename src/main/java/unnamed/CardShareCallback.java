/*
 * Handles the reply to a card share-info request made for one share channel of a CardActivity. On
 * success the info is stored and the share goes out on that channel; otherwise the merchant sees
 * an error message.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.share.CardActivity;

public class CardShareCallback extends ApiCallback<ShareInfo> {
    public final ShareChannel channel;
    public final CardActivity activity;

    public CardShareCallback(CardActivity activity, ShareChannel channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void onError(HttpRequest<ShareInfo> request) {
        // The loading view is cleared first on every outcome, and an error code of -2 shows no
        // message.
        activity.showContentView();
        if (request.errorCode != -2) {
            CardActivity.showMessageRes(activity, R.string.share_getinfo_error);
        }
    }

    @Override
    public void onResponse(HttpRequest<ShareInfo> request) {
        activity.showContentView();
        ShareInfo res = request.parsed;
        ApiResult<ShareInfo> handler = request.responseHandler;
        // The share info is kept on the activity, so later channels share without a new request.
        if (handler.success && res != null) {
            activity.shareInfo = res;
            activity.dispatchShare(channel, res);
        } else {
            String msg = handler.message;
            // A failed reply without its own message falls back to the generic share error text.
            if (StringUtils2.isEmpty(msg)) {
                msg = activity.getString(R.string.share_getinfo_error);
            }
            CardActivity.showMessageText(activity, msg);
        }
    }
}
