/*
 * Handles the reply to a retail status change in RetailInfoActivity. On success it shows a message
 * and writes the requested status into the activity's info. It then refreshes the submit button
 * and sends a local broadcast. On failure it shows an error message.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.calnenia.merchant.Application;
import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.store.RetailInfoActivity;

/**
 * 分销改变状态回调事件
 *
 */
public class RetailStatusCallback extends ApiCallback<Void> {

    public final RetailInfoActivity activity;
    /**
     * The requested status, applied to the local info only after the server confirms it.
     */
    public final RetailStatus status;

    public RetailStatusCallback(RetailInfoActivity activity, RetailStatus status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void onError(HttpRequest<Void> request) {
        this.activity.showContentView();

        // Error code -2 restores the content view without a toast.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.retailinfo_action_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> request) {
        this.activity.showContentView();

        ApiResult<Void> response = request.responseHandler;
        // The server message is used on both paths; only the fallback string differs.
        String errMsg = response.message;

        if (response.success) {
            if (StringUtils2.isEmpty(errMsg)) {
                errMsg = this.activity.getResources().getString(R.string.retailinfo_action_succ);
            }
            RetailInfoActivity.showMessage(this.activity, errMsg);
            // Updated before refreshSubmitButton, so the button reflects the new status.
            this.activity.info.status = status.getValue();

            this.activity.refreshSubmitButton();

            // The broadcast carries no extras, so receivers must reload whatever depends on retail
            // status.
            Intent intent = new Intent("com.calnenia.merchant.ACTION_RETAIL_STATUS_CHANGED");
            Application.instance.sendLocalBroadcast(intent);
        } else {
            if (StringUtils2.isEmpty(errMsg)) {
                errMsg = this.activity.getResources().getString(R.string.retailinfo_action_error);
            }
            RetailInfoActivity.showError(this.activity, errMsg);
        }
    }
}
