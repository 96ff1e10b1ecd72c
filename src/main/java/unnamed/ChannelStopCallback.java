/*
 * Handles the reply to a request that stops a market channel. Each path first restores the
 * InfoView's content, then reports the outcome by toast. On success it also closes the hosting
 * activity with RESULT_OK; on a failed reply or a transport error it only shows a message.
 */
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
    public void onResponse(HttpRequest<Void> request) {
        view.showContent();
        ApiResult<Void> handler = request.responseHandler;
        // The server's message is preferred; a default string replaces it only when it is empty.
        String error = handler.message;
        if (handler.success) {
            if (StringUtils2.isEmpty(error))
                error = view.context.getString(R.string.storeinfo_market_channelinfo_stop_succ);
            AppUtils2.showToastOnMain(error, Toast.LENGTH_SHORT);
            // view.context must be an Activity here, or this cast throws ClassCastException.
            Activity act = (Activity)view.context;
            act.setResult(Activity.RESULT_OK);
            act.finish();
        } else {
            if (StringUtils2.isEmpty(error))
                error = view.context.getString(R.string.storeinfo_market_channelinfo_stop_error);
            AppUtils2.showToastOnMain(error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(HttpRequest<Void> request) {
        this.view.showContent();
        // Error code -2 gets no toast; every other code shows the generic stop-error string.
        if(request.errorCode != -2){
            int error = R.string.storeinfo_market_channelinfo_stop_error;
            AppUtils2.showToastById(error, Toast.LENGTH_SHORT);
        }
    }

}
