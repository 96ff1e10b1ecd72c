/*
 * Handles the reply to an ad picture upload request for a front ads InfoView. Both paths first
 * call showContent to leave the loading state. On success the parsed string becomes the picture
 * view's image URL. Otherwise a short error toast is shown.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.front.ads.InfoView;
import android.widget.Toast;

public class AdsPicCallback extends ApiCallback<String> {

    public final InfoView view;

    public AdsPicCallback(InfoView view) {
        this.view = view;
    }

    @Override
    public void onError(HttpRequest<String> r) {
        view.showContent();

        int code = r.errorCode;
        // Error code -2 ends silently, with no toast; every other code shows the picture error
        // text.
        if (code != -2) {
            AppUtils2.showToastById(R.string.front_ads_pic_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<String> r) {
        view.showContent();
        ApiResult<String> res = r.responseHandler;
        String id = r.parsed;
        // Both the success flag and a non-empty parsed string are needed, since an empty id would
        // give the image view no URL to load.
        if (res.success && !StringUtils2.isEmpty(id)) {
            view.imgpic.setImageUrl(id);
            return;
        }

        AppUtils2.showToastById(R.string.front_ads_pic_error, Toast.LENGTH_SHORT);
    }
}
