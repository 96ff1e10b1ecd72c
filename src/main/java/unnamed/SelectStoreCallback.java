package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.user.SelectStoreActivity;
import android.widget.Toast;

public class SelectStoreCallback extends ApiCallback<MerchantInfo>{
    public final SelectStoreActivity activity;

    public SelectStoreCallback(SelectStoreActivity activity){
        this.activity = activity;
    }

    @Override
    public void onError(HttpRequest<MerchantInfo> req) {
        // The loading indicator is hidden before any toast appears.
        activity.showContentView();
        if(req.errorCode != -2){
            AppUtils2.showToastById(R.string.userinfo_getinfo_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<MerchantInfo> req) {
        ApiResult<MerchantInfo> handler = req.responseHandler;
        MerchantInfo obj = req.parsed;
        // An unsuccessful handler or null result shows the handler's message, or the default fetch
        // error, then hides loading and stops. Otherwise stores are reloaded and the view redrawn.
        if(!handler.success || obj == null){
            String msg = handler.message;
            if(StringUtils2.isEmpty(msg)){
                msg = activity.getString(R.string.userinfo_getinfo_error);
            }
            AppUtils2.showToastOnMain(msg,0);
            activity.showContentView();
            return;
        }
        activity.showContentView();
        SelectStoreActivity.refreshUserInfo(activity);
        activity.showUserInfo();
    }
}
