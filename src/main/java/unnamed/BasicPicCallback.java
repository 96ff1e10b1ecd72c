/*
 * Handles the reply to a shop picture request for a BasicView. Either callback first restores the
 * view's content. An error, an unsuccessful result or an empty string then shows an error toast,
 * while a non-empty string becomes the logo image URL.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.BasicView;

/**
 * 基础-店铺图片回调
 */
public class BasicPicCallback extends ApiCallback<String> {
    public final BasicView basicView;
    public BasicPicCallback(BasicView basicView){
        this.basicView = basicView;
    }
    @Override
    public void onError(HttpRequest<String> request) {
        this.basicView.showContent();
        // Any error code other than -2 shows the toast; -2 only restores the content.
        if(request.errorCode != -2) {
            AppUtils2.showToastById(R.string.storeinfo_basic_pic_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<String> request) {
        this.basicView.showContent();
        ApiResult<String> response = request.responseHandler;
        String data = (String)request.parsed;
        if(!response.success || StringUtils2.isEmpty(data)){
            AppUtils2.showToastById(R.string.storeinfo_basic_pic_error, Toast.LENGTH_SHORT);
            return;
        }
        this.basicView.imglogo_h.setImageUrl(data);
    }
}
