/*
 * Handles the reply to a stop-retail request from the store's market course list. showContent is
 * called first. Then a toast shows the server message if it is non-empty, or else the local
 * success or failure string.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.market.course.ListView;
import android.widget.Toast;

public class MarketCourseCallback extends ApiCallback<Void> {
    public final ListView listView;

    public MarketCourseCallback(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void onError(HttpRequest<Void> data) {
        listView.showContent();
        // Error code -2 shows no toast; any other code shows the stop-retail failure text.
        if (data.errorCode != -2) {
            AppUtils2.showToastById(R.string.storeinfo_market_course_action_stopretail_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> data) {
        listView.showContent();
        ApiResult<Void> model = data.responseHandler;
        String msg = model.message;
        if (model.success) {
            AppUtils2.showToastOnMain(StringUtils2.isEmpty(msg) ? listView.context
                    .getString(R.string.storeinfo_market_course_action_stopretail_succ) : msg, 0);
        } else {
            AppUtils2.showToastOnMain(StringUtils2.isEmpty(msg) ? listView.context
                    .getString(R.string.storeinfo_market_course_action_stopretail_error) : msg, 0);
        }
    }
}
