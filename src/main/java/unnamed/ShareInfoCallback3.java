/*
 * Receives a share-info response for a CourseActivity and restores its content view on both the
 * error and the response path. A successful parsed result is stored on the activity and shared
 * through the chosen channel; otherwise a message is shown.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.share.CourseActivity;

public class ShareInfoCallback3 extends ApiCallback<ShareInfo> {
    public final ShareChannel shareData;
    public final CourseActivity activity;

    public ShareInfoCallback3(CourseActivity activity, ShareChannel shareData) {
        super();
        this.activity = activity;
        this.shareData = shareData;
    }

    @Override
    public void onError(HttpRequest<ShareInfo> request) {
        activity.showContentView();
        // An errorCode of -2 shows no message.
        if (request.errorCode != -2) {
            CourseActivity.showMessageRes(activity, R.string.share_getinfo_error);
        }
    }

    @Override
    public void onResponse(HttpRequest<ShareInfo> request) {
        activity.showContentView();
        ShareInfo res = request.parsed;
        ApiResult<ShareInfo> handler = request.responseHandler;
        if (handler.success && res != null) {
            activity.shareInfo = res;
            activity.dispatchShare(shareData, activity.shareInfo);
        } else {
            // Prefers the server's message and falls back to the generic share error text when
            // that message is empty.
            String msg = handler.message;
            if (StringUtils2.isEmpty(msg)) {
                msg = activity.getString(R.string.share_getinfo_error);
            }
            CourseActivity.showMessageText(activity, msg);
        }
    }
}
