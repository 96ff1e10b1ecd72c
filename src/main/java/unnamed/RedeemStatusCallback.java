package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.redeeminfo.ListView;

public class RedeemStatusCallback extends RequestListener<Void> {
    public final ListView listView;
    public final Order statusHolder;
    public final RedeemStatus statusUpdater;

    public RedeemStatusCallback(ListView listView, Order holder, RedeemStatus updater) {
        this.listView = listView;
        this.statusHolder = holder;
        this.statusUpdater = updater;
    }

    @Override
    public void onError(Request<Void> request) {
        // Progress is hidden on every outcome. A result code of -2 skips the toast.
        this.listView.hideProgress();
        if (request.resultCode != -2) {
            ToastUtils.showToastById(R.string.redeeminfo_action_error,
                    Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(Request<Void> request) {
        this.listView.hideProgress();
        Converter<Void> wrapper = request.responseHandler;
        if (wrapper.success) {
            // The new status is written into the held order before refresh, so the refreshed list
            // shows it.
            this.statusHolder.status = this.statusUpdater.getValue();
            this.listView.refresh();
            return;
        }

        String message = wrapper.message;
        // An empty server message falls back to the generic action error.
        if (StringUtils.isEmpty(message)) {
            message = ListView.getRefreshContext(
                    this.listView).getString(R.string.redeeminfo_action_error);
        }
        ToastUtils.showToastOnMain(message, Toast.LENGTH_SHORT);
    }
}
