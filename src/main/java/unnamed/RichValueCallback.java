/*
 * Handles a request whose result is a picture string for a rich value. A success with a non-empty
 * picture stores the picture and has the activity save and finish. Anything else shows the picture
 * error toast.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.RichValueActivity;
import android.widget.Toast;

@SuppressWarnings("all")
public class RichValueCallback extends ApiCallback<String> {

    public final RichValueActivity activity;
    public final RichValue richValue;

    public RichValueCallback(RichValueActivity activity, RichValue route) {
        this.activity = activity;
        this.richValue = route;
    }

    @Override
    public void onError(HttpRequest<String> request) {
        activity.showContentView();
        // An error code of -2 shows no toast.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.richvalue_picture_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<String> request) {
        activity.showContentView();

        ApiResult<String> apiResult = request.responseHandler;
        String picture = request.parsed;

        // A success flag with an empty picture still counts as failure, so the rich value is never
        // given an empty picture.
        if (apiResult.success && !StringUtils2.isEmpty(picture)) {
            richValue.pic = picture;
            RichValueActivity.saveAndFinish(activity);
        } else {
            AppUtils2.showToastById(R.string.richvalue_picture_error, Toast.LENGTH_SHORT);
        }
    }
}
