/*
 * Receives a URL string for the store's basic picture and shows it in the view's QR code image.
 * Every outcome first restores the view's content, and each failure shows the same picture-error
 * toast.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.BasicView;
import android.widget.Toast;

public class BasicPicCallback2 extends ApiCallback<String> {

    public final BasicView basicView;

    public BasicPicCallback2(BasicView basicView) {
        this.basicView = basicView;
    }

    @Override
    public void onError(HttpRequest<String> request) {
        basicView.showContent();
        // Error code -2 skips the toast; any other code shows it.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.storeinfo_basic_pic_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<String> request) {
        basicView.showContent();
        ApiResult<String> result = request.responseHandler;
        String val = request.parsed;

        // An empty URL counts as a failure, so the image is never set to a blank URL.
        if (!result.success || StringUtils2.isEmpty(val)) {
            AppUtils2.showToastById(R.string.storeinfo_basic_pic_error, Toast.LENGTH_SHORT);
            return;
        }

        basicView.imgqrcode_mp.setImageUrl(val);
    }
}
