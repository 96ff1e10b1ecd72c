/*
 * Handles the reply to a merchant status request for MPActivity. Both paths restore the content
 * view. A successful, non-null MerchantStatusBean is stored on the activity, and its status text
 * becomes the title bar title. Failures show a toast.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.front.MPActivity;

public class MpStatusCallback extends ApiCallback<MerchantStatusBean> {

    public final MPActivity activity;

    public MpStatusCallback(MPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpRequest<MerchantStatusBean> r) {
        activity.showContentView();

        int code = r.errorCode;
        // Code -2 ends silently; every other error code shows the status failure text.
        if (code != -2) {
            MPActivity.showResToast(activity, R.string.storeinfo_front_mp_status_fail);
        }
    }

    @Override
    public void onResponse(HttpRequest<MerchantStatusBean> r) {
        activity.showContentView();
        ApiResult<MerchantStatusBean> res = r.responseHandler;
        MerchantStatusBean info = r.parsed;
        if (res.success && info != null) {
            // info must be stored before the title is set, because the title is read back through
            // activity.info.
            activity.info = info;

            activity.titlebar.setTitle(activity.info.getStatus().toString());
            return;
        }

        String msg = res.message;
        // The server message is used when present; otherwise the localized failure string is
        // shown.
        if (StringUtils2.isEmpty(msg)) {
            msg = activity.getString(R.string.storeinfo_front_mp_status_fail);
        }
        MPActivity.showToast(activity, msg);
    }
}
