/*
 * Handles a request that returns a thumbnail path for a card InfoView: it restores the content
 * view and either shows the image or a thumbnail error toast.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.card.InfoView;
import android.widget.Toast;

public class ThumbLoadCallback extends ApiCallback<String>
{
    public final InfoView view;

    public ThumbLoadCallback(final InfoView view) {
        super();
        this.view = view;
    }

    @Override
    public void onError(HttpRequest<String> request)
    {
        this.view.showContent();
        // An errorCode of -2 ends here silently.
        if(request.errorCode == -2)
            return;
        AppUtils2.showToastById(R.string.card_thumb_error, Toast.LENGTH_SHORT);
    }
    
    @Override
    public void onResponse(HttpRequest<String> request)
    {
        view.showContent();
        ApiResult<String> response = request.responseHandler;
        String filepath = request.parsed;
        // Only a successful result with a non-empty path sets the image; anything else shows the
        // error toast.
        if(response.success && !StringUtils2.isEmpty(filepath))
        {
            view.imgthumb.setImageUrl(filepath);
            return;
        }
        AppUtils2.showToastById(R.string.card_thumb_error, Toast.LENGTH_SHORT);
    }
}
