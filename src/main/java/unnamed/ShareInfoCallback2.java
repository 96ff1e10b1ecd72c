/*
 * Handles the share-info request for a MinaActivity: it restores the content view, then shows
 * either the parsed ShareInfo as the result or an error.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.front.MinaActivity;

public class ShareInfoCallback2 extends ApiCallback<ShareInfo>
{
    public final MinaActivity activity;

    public ShareInfoCallback2(MinaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onError(HttpRequest<ShareInfo> request)
    {
        activity.showContentView();
        // An errorCode of -2 ends here without a warning.
        if(request.errorCode == -2)
            return;
        MinaActivity.showWarnRes(activity, R.string.share_getinfo_error);
    }

    @Override
    public void onResponse(HttpRequest<ShareInfo> request)
    {
        activity.showContentView();
        ApiResult<ShareInfo> response = request.responseHandler;
        ShareInfo info = request.parsed;
        // A successful status without a parsed ShareInfo also counts as an error; the server
        // message is shown, or the share error text when the message is empty.
        if(!response.success || info == null)
        {
            String message = response.message;
            if(StringUtils2.isEmpty(message))
                message = activity.getString(R.string.share_getinfo_error);
            MinaActivity.showError(activity, message);
            return;
        }
        MinaActivity.showResult(activity, info);
    }
}
