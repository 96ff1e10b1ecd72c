/*
 * Handles the answer to the market join status request. When it succeeds with parsed data, that
 * data goes as the "data" extra to JoinActivity, started from the home view; otherwise the server
 * message or a default text is toasted.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.market.JoinActivity;

/**
 * The store's market join status from the home screen's market button: opens the join screen with
 * it.
 */
public class MarketCallback extends ApiCallback<JoinRequest> {
    public final IndexView2 view;

    public MarketCallback(IndexView2 view) {
        this.view = view;
    }

    @Override
    public void onResponse(HttpRequest<JoinRequest> request) {
        ApiResult<JoinRequest> response = request.responseHandler;
        // Both checks are needed: a successful answer with no parsed body goes to the error toast
        // instead of opening an empty join screen.
        if (response.success && request.parsed != null) {
            Intent intent = new Intent(view.context, JoinActivity.class);
            intent.putExtra("data", request.parsed);
            view.startActivity(intent);
        } else {
            AppUtils2.showToastOnMain(StringUtils2.isEmpty(response.message) ? view.context.getString(R.string.market_join_error) : response.message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(HttpRequest<JoinRequest> request) {
        // Code -2 shows no toast.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.market_join_error, Toast.LENGTH_SHORT);
        }
    }
}
