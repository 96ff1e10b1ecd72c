/*
 * Handles the share-info request for a StoreActivity: each outcome first restores the content
 * view, then a successful parsed result is saved on the activity and passed with the pending
 * ShareChannel to dispatchShare, while failures show a message.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.share.StoreActivity;

public class StoreInfoCallback extends ApiCallback<ShareInfo> {
    public final StoreActivity activity;
    public final ShareChannel shareTask;

    public StoreInfoCallback(StoreActivity activity, ShareChannel shareTask) {
        super();
        this.activity = activity;
        this.shareTask = shareTask;
    }

    @Override
    public void onResponse(HttpRequest<ShareInfo> request) {
        activity.showContentView();
        ShareInfo result = request.parsed;
        boolean ok = request.responseHandler.success;
        String resultMessage = request.responseHandler.message;
        if (ok && result != null) {
            activity.shareInfo = result;
            activity.dispatchShare(shareTask, activity.shareInfo);
            return;
        }
        // The server message is shown when present, otherwise the default share-info error text.
        if (StringUtils2.isEmpty(resultMessage))
            resultMessage = activity.getString(R.string.share_getinfo_error);
        StoreActivity.showMessageText(activity, resultMessage);
    }

    @Override
    public void onError(HttpRequest<ShareInfo> request) {
        activity.showContentView();
        // Error code -2 restores the view but shows no message; any other code shows the default
        // error.
        if (request.errorCode != -2)
            StoreActivity.showMessageRes(activity, R.string.share_getinfo_error);
    }
}
