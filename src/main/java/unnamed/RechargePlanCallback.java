/*
 * Handles the paged recharge-plan reply for an IndexView. On success with a non-null list, the
 * first plan is marked selected, the view is told the plan changed, and the grid gets the list. On
 * failure, a toast shows the server message, or a default error string when that message is empty.
 * Content is shown again in both branches.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.wallet.rechargeusage.IndexView;

public class RechargePlanCallback extends ApiCallback<PageResult<UsageItem>> {
    public final IndexView usageView;
    public RechargePlanCallback(IndexView usageView){
        this.usageView=usageView;
    }

    @Override
    public void onResponse(HttpRequest<PageResult<UsageItem>>request) {
        ApiResult<PageResult<UsageItem>> ar=request.responseHandler;
        PageResult<UsageItem> pr=request.parsed;
        if(ar.success&&pr!=null&&pr.getArray()!=null){
            // An empty list selects nothing and skips onPlanChanged, but still fills the grid with
            // no items.
            if(pr.getArray().size()>0){
                pr.getArray().get(0).selected=true;
                usageView.onPlanChanged();
            }
            usageView.grdplan.setItems(pr.getArray());
            usageView.showContent();
        }else{
            String msg=ar.message;
            if(StringUtils2.isEmpty(msg)){
                msg=usageView.getResources().getString(R.string.usage_recharge_plans_error);
            }
            AppUtils2.showToast(msg,Toast.LENGTH_SHORT);
            usageView.showContent();
        }
    }

    @Override
    public void onError(HttpRequest<PageResult<UsageItem>> request) {
        usageView.showContent();
        // The content is shown for every error; only an errorCode of -2 skips the toast.
        if(request.errorCode!=-2)
            AppUtils2.showToastById(R.string.usage_recharge_plans_error, Toast.LENGTH_SHORT);
    }
}
