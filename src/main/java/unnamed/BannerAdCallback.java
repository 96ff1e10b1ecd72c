package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.market.newest.ListView;

public class BannerAdCallback extends RequestListener<Response<BannerItem>> {
    public final ListView task;

    public BannerAdCallback(ListView task) {
        this.task = task;
    }

    @Override
    public void onError(Request<Response<BannerItem>> request) {
        // A result code of -2 shows no toast.
        if (request.resultCode != -2) {
            ToastUtils.showToastById(R.string.market_ads_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(Request<Response<BannerItem>> request) {
        Converter<Response<BannerItem>> wrapper = request.responseHandler;
        Response<BannerItem> mlist = request.parsed;
        // Items are set only when the call succeeded and the array is present. Otherwise the
        // server message, or a default, is shown.
        if (wrapper.success && mlist != null && mlist.getArray() != null) {
            this.task.headerView.setItems(mlist.getArray());
            return;
        }

        String message = wrapper.message;
        if (StringUtils.isEmpty(message)) {
            message = ListView.contextOf(this.task).getString(R.string.market_ads_error);
        }
        ToastUtils.showToastOnMain(message, Toast.LENGTH_SHORT);
    }
}
