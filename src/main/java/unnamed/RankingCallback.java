package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.market.RankingActivity;
import android.widget.Toast;

public class RankingCallback extends ApiCallback<PageResult<BannerItem>>{
    public final RankingActivity activity;

    public RankingCallback(RankingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpRequest<PageResult<BannerItem>> req) {
        // Error code -2 suppresses the generic ads error toast.
        if(req.errorCode != -2){
            AppUtils2.showToastById(R.string.market_ads_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<PageResult<BannerItem>> req) {
        ApiResult<PageResult<BannerItem>> handler = req.responseHandler;
        PageResult<BannerItem> obj = req.parsed;
        // An unsuccessful handler, null result or null array shows the handler's message, or the
        // default ads error when that is empty. Banners are only set from a non-null array.
        if(!handler.success || obj == null || obj.getArray() == null){
            String msg = handler.message;
            if(StringUtils2.isEmpty(msg)){
                msg = activity.getString(R.string.market_ads_error);
            }
            AppUtils2.showToastOnMain(msg,0);
            return;
        }
        activity.lstheader.onData(obj.getArray());
    }
}
