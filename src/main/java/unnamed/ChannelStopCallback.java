package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.market.channel.InfoView;

public class ChannelStopCallback extends ApiCallback<Void> {

    public final InfoView view;

    public ChannelStopCallback(InfoView v)
    {
        view = v;
    }

    @Override
    public void onFailure(HttpRequest<Void> request) {
        view.hideLoading();
        ApiResult<Void> handler = request.result;
        String error = handler.message;
        // On success the message is shown, then the hosting activity returns RESULT_OK and
        // finishes. On failure the activity stays open.
        if (handler.success) {
            if (StringUtils.isEmpty(error))
                error = InfoView.getParentContext(view).getString(R.string.storeinfo_market_channelinfo_stop_succ);
            AppUtils.showToastOnMain(error, Toast.LENGTH_SHORT);
            // The activity context must be an Activity, or this cast throws.
            Activity act = (Activity)InfoView.getActivityContext(view);
            act.setResult(Activity.RESULT_OK);
            act.finish();
        } else {
            if (StringUtils.isEmpty(error))
                error = InfoView.getHostContext(view).getString(R.string.storeinfo_market_channelinfo_stop_error);
            AppUtils.showToastOnMain(error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onSuccess(HttpRequest<Void> request) {
        this.view.hideLoading();
        // Every status code except -2 gets the generic stop-error toast.
        if(request.statusCode != -2){
            int error = R.string.storeinfo_market_channelinfo_stop_error;
            AppUtils.showToastById(error, Toast.LENGTH_SHORT);
        }
    }

}
