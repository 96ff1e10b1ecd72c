/*
 * Handles the result of a request for a share QR code on MinaActivity: both paths first restore
 * the content view, then either open QrCodeActivity with the returned picture url or show a
 * failure tip.
 */
package unnamed;

import android.content.Intent;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.QrCodeActivity;
import com.calnenia.merchant.activity.front.MinaActivity;

public class MinaQrCodeCallback extends ApiCallback<ShareInfo> {
    public final MinaActivity activity;

    @Override
    public void onError(HttpRequest<ShareInfo> request) {
        activity.showContentView();
        // Errors with code -2 restore the content view but stay silent.
        if (request.errorCode != -2) {
            MinaActivity.showFailRes(activity, R.string.storeinfo_front_mina_qrcode_fail);
        }
    }

    @Override
    public void onResponse(HttpRequest<ShareInfo> request) {
        activity.showContentView();
        ApiResult<ShareInfo> result = request.responseHandler;
        ShareInfo info = request.parsed;
        // Needs both the success flag and a parsed ShareInfo; a success with no body falls through
        // to the failure tip.
        if (result.success && info != null) {
            Intent intent = new Intent(activity, QrCodeActivity.class);
            intent.putExtra("pic_url", info.url);
            activity.startActivity(intent);
        } else {
            String message = result.message;
            String tip;
            // An empty server message is replaced by the QR-code failure string.
            if (StringUtils2.isEmpty(message)) {
                tip = activity.getString(R.string.storeinfo_front_mina_qrcode_fail);
            } else {
                tip = message;
            }
            MinaActivity.showFail(activity, tip);
        }
    }

    public MinaQrCodeCallback(MinaActivity activity) {
        this.activity = activity;
    }
}
