/*
 * Handles the answer to a certification picture upload. The progress state ends first. A
 * successful answer with a non-empty url is stored into the picture field that requestCode
 * selects; any other answer shows the upload error toast, and transport errors with code -2 show
 * nothing.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.auth.AuthView;

/**
 * Handles the upload of one certification picture; the request code names the picture field.
 */
public class PhotoUploadCallback extends ApiCallback<String> {
    public final AuthView view;
    public final int requestCode;

    public PhotoUploadCallback(AuthView view, int requestCode) {
        this.view = view;
        this.requestCode = requestCode;
    }

    @Override
    public void onError(HttpRequest<String> request) {
        view.showContent();
        if (request.errorCode != -2) AppUtils2.showToastById(R.string.storeinfo_basic_pic_error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onResponse(HttpRequest<String> request) {
        view.showContent();
        String url = request.parsed;
        if (request.responseHandler.success && !StringUtils2.isEmpty(url))
            AuthView.setPictureOf(view, requestCode, url);
        else
            AppUtils2.showToastById(R.string.storeinfo_basic_pic_error, Toast.LENGTH_SHORT);
    }
}
