/*
 * Handles the reply to an add-retail request made from a course info view. Both outcomes first
 * restore the view's content. A success notifies the view and opens the retail screen with the
 * course. A failure shows the server message or a default error toast.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.market.RetailActivity;
import com.calnenia.merchant.view.course.info.InfoView;

@SuppressWarnings("all")
public class AddRetailCallback extends ApiCallback<Void> {

    public final InfoView view;

    public AddRetailCallback(InfoView view) {
        this.view = view;
    }

    @Override
    public void onError(HttpRequest<Void> request) {
        view.showContent();
        // An error code of -2 skips the toast; every other code shows the generic add-retail
        // error.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.market_addretail_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> request) {
        view.showContent();

        ApiResult<Void> result = request.responseHandler;
        String message = result.message;

        if (result.success) {
            InfoView.onRetailAdded(view);

            Intent intent = new Intent(view.context, RetailActivity.class);
            intent.putExtra("data", view.course);
            view.startActivity(intent);
        } else {
            // Falls back to the localized error text when the server sent no message.
            if (StringUtils2.isEmpty(message)) {
                message = view.context.getString(R.string.market_addretail_error);
            }

            AppUtils2.showToast(message, Toast.LENGTH_SHORT);
        }
    }
}
