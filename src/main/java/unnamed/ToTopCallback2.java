/*
 * Handles a to-top request for the recommend ListView: every outcome restores the content view and
 * shows a toast, and only a successful response also refreshes the list.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.front.recommend.ListView;

public class ToTopCallback2 extends ApiCallback<Void> {
    public final ListView listView;

    @Override
    public void onError(HttpRequest<Void> request) {
        listView.showContent();
        // Errors always show the fixed error string, since no response message is read here.
        AppUtils2.showToastById(R.string.front_recommend_totop_error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onResponse(HttpRequest<Void> request) {
        listView.showContent();
        ApiResult<Void> result = request.responseHandler;
        String message = result.message;
        if (result.success) {
            String tip;
            // A success message from the server wins over the default success string.
            if (TextUtils.isEmpty(message)) {
                tip = ListView.hostContext1(listView).getString(R.string.front_recommend_totop_succ);
            } else {
                tip = message;
            }
            // Duration 0 equals Toast.LENGTH_SHORT.
            AppUtils2.showToastOnMain(tip, 0);
            listView.refresh();
        } else {
            String tip;
            if (TextUtils.isEmpty(message)) {
                tip = ListView.hostContext2(listView).getString(R.string.front_recommend_totop_error);
            } else {
                tip = message;
            }
            AppUtils2.showToastOnMain(tip, 0);
        }
    }

    public ToTopCallback2(ListView listView) {
        this.listView = listView;
    }
}
