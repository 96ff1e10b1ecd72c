/*
 * Handles the move-to-top request result for the ads ListView. The content is restored first.
 * Success shows the server message or a success text and refreshes the list; failure shows the
 * message or an error text.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.front.ads.ListView;

public class ToTopCallback extends ApiCallback<Void>
{
    public final ListView view;

    public ToTopCallback(final ListView view) {
        super();
        this.view = view;
    }

    @Override
    public void onError(HttpRequest<Void> request)
    {
        view.showContent();
        // Every error code, -2 included, shows this toast.
        AppUtils2.showToastById(R.string.front_ads_totop_error, Toast.LENGTH_SHORT);
    }
    
    @Override
    public void onResponse(HttpRequest<Void> request)
    {
        view.showContent();
        ApiResult<Void> response = request.responseHandler;
        String message = response.message;
        if(response.success)
        {
            // The success text comes from the view's getAdsContext, and the failure text from its
            // getAdsListContext.
            AppUtils2.showToastOnMain(TextUtils.isEmpty(message) ? ListView.getAdsContext(view).getString(R.string.front_ads_totop_succ) : message, 0);
            view.refresh();
        }
        else
            AppUtils2.showToastOnMain(TextUtils.isEmpty(message) ? ListView.getAdsListContext(view).getString(R.string.front_ads_totop_error) : message, 0);
    }
}
