/*
 * Handles the mini-program publish result for a MinaActivity. In every case it restores the
 * content view first, then shows the server's message or a fallback text, and on success reloads
 * the publish status.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.front.MinaActivity;

public class MinaPublishCallback extends ApiCallback<Void> {

    public final MinaActivity activity;

    public MinaPublishCallback(MinaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpRequest<Void> rsp) {
        activity.showContentView();
        // An error code of -2 shows no failure status; every other code shows the publish-failure
        // text.
        if (rsp.errorCode != -2) {
            MinaActivity.showStatusRes(activity, R.string.storeinfo_front_mina_publish_fail);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> rsp) {
        activity.showContentView();

        ApiResult<Void> responseHandler = rsp.responseHandler;
        String message = responseHandler.message;
        if (responseHandler.success) {
            // The server message wins; the fallback success text is used only when it is empty.
            if (StringUtils2.isEmpty(message)) {
                message = activity.getString(R.string.storeinfo_front_mina_publish_succ);
            }
            MinaActivity.showStatus(activity, message);

            // The status is reloaded so the screen reflects the newly published state.
            activity.loadMinaStatus();
        } else {
            if (StringUtils2.isEmpty(message)) {
                message = activity.getString(R.string.storeinfo_front_mina_publish_fail);
            }
            MinaActivity.showFail(activity, message);
        }
    }
}
