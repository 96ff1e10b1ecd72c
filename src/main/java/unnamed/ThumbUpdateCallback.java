/*
 * Handles the reply to a course thumbnail request for an UpdateView, showing the content again
 * first. A successful, non-empty result string becomes the course's thumb and is loaded into the
 * image view. Any other reply shows an error toast; so does a network error, unless its errorCode
 * is -2.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.update.UpdateView;
import android.widget.Toast;

public class ThumbUpdateCallback extends ApiCallback<String> {

    public final UpdateView updateView;
    public ThumbUpdateCallback(UpdateView updateView){
        this.updateView=updateView;
    }

    @Override
    public void onResponse(HttpRequest<String> request) {
        updateView.showContent();
        ApiResult<String> ar=request.responseHandler;
        String result=request.parsed;
        if(ar.success&&!StringUtils2.isEmpty(result)){
            updateView.course.thumb=result;
            updateView.imgthumb.setImageUrl(result);
        }else{
            AppUtils2.showToastById(R.string.course_update_thumb_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(HttpRequest<String> request) {
        updateView.showContent();
        if(request.errorCode!=-2)
            AppUtils2.showToastById(R.string.course_update_thumb_error, Toast.LENGTH_SHORT);
    }
}
