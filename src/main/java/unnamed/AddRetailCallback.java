package unnamed;

import android.content.Intent;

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
    public void onSuccess(HttpRequest<Void> request) {
        view.hideProgress();
        // Error code -2 shows no toast.
        if (request.errorCode != -2) {
            AppUtils.showToastById(R.string.market_addretail_error, 0);
        }
    }

    @Override
    public void onFailure(HttpRequest<Void> request) {
        view.hideProgress();

        ApiResult<Void> result = request.responseHandler;
        String message = result.message;

        if (result.success) {
            InfoView.onRetailAdded(view);

            // RetailActivity receives the course data under the "data" extra.
            Intent intent = new Intent(view.context, RetailActivity.class);
            intent.putExtra("data", view.data);
            view.startActivity(intent);
        } else {
            // Prefers the server's message and falls back to the string resource if it is empty.
            if (StringUtils.isEmpty(message)) {
                message = InfoView.getHostContext(view).getString(R.string.market_addretail_error);
            }

            AppUtils.showToast(message, 0);
        }
    }
}
