/*
 * Receives the reply to a share-info request made for an MPActivity. It restores the activity's
 * content view first in both outcomes, then shows either the result or a hint.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.front.MPActivity;

public class ShareInfoCallback extends ApiCallback<ShareInfo> {

    public final MPActivity activity;

    public ShareInfoCallback(MPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpRequest<ShareInfo> request) {
        this.activity.showContentView();

        // Error code -2 gets no hint; every other failure shows the share_getinfo_error text.
        if (request.errorCode != -2) {
            MPActivity.showHintRes(this.activity, R.string.share_getinfo_error);
        }
    }

    @Override
    public void onResponse(HttpRequest<ShareInfo> request) {
        this.activity.showContentView();
        ShareInfo result = request.parsed;
        ApiResult<ShareInfo> handler = request.responseHandler;

        // Success needs both the handler's success flag and a parsed result. Otherwise the
        // server's message is shown, or the share_getinfo_error text when that message is empty.
        if (handler.success && result != null) {
            MPActivity.showResult(this.activity, result);
        } else {
            String message = handler.message;

            if (StringUtils2.isEmpty(message)) {
                message = this.activity.getString(R.string.share_getinfo_error);
            }

            MPActivity.showHint(this.activity, message);
        }
    }
}
