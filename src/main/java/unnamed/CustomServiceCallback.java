/*
 * Applies the result of the help-center request to a CustomServiceActivity; NetworkTask's handler
 * calls it on the main thread. Both outcomes first switch the activity back to its content view.
 * On success the HelpCenterInfo is stored on the activity, its questions fill the category grid,
 * and the help-center, online and phone rows are each shown only when the matching field is
 * non-empty. On failure a message is shown: the server's text, or a fixed string when that is
 * empty.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.setting.CustomServiceActivity;

public class CustomServiceCallback extends ApiCallback<HelpCenterInfo> {

    public CustomServiceCallback(CustomServiceActivity activity) {
        this.activity = activity;
    }

    public final CustomServiceActivity activity;

    /**
     * NetworkTask delivers failures here with errorCode -1 or -2; the toast is skipped when offline
     * (-2).
     */
    @Override
    public void onError(HttpRequest<HelpCenterInfo> request) {
        // The content view is restored even for offline failures, where no toast follows.
        this.activity.showContentView();

        // 异常时, 显示提示信息 (-2 表示网络不可用)
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.customservice_err, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<HelpCenterInfo> request) {
        this.activity.showContentView();

        ApiResult<HelpCenterInfo> result = request.responseHandler;
        HelpCenterInfo data = request.parsed;
        // NetworkTask only logs parse failures and still reports completion, so a completed
        // request can carry null parsed data; that case is sent to the error branch with the
        // server message.
        if (result.success && data != null) {

            this.activity.serviceInfo = data;

            this.activity.grdcategory.setItems(this.activity.serviceInfo.questions);

            // Each row depends on one field: helpcenter for vwhelpcenter, wechat for vwonline and
            // tele for vwtele.
            if (!StringUtils2.isEmpty(this.activity.serviceInfo.helpcenter)) {
                this.activity.vwhelpcenter.setVisibility(View.VISIBLE);
            } else {
                this.activity.vwhelpcenter.setVisibility(View.GONE);
            }

            if (!StringUtils2.isEmpty(this.activity.serviceInfo.wechat)) {
                this.activity.vwonline.setVisibility(View.VISIBLE);
            } else {
                this.activity.vwonline.setVisibility(View.GONE);
            }
            if (!StringUtils2.isEmpty(this.activity.serviceInfo.tele)) {
                this.activity.vwtele.setVisibility(View.VISIBLE);
            } else {
                this.activity.vwtele.setVisibility(View.GONE);
            }

        } else {
            // 提示服务异常
            String errmsg = result.message;
            // If the server sends no message, the local customservice_err string is used so the
            // dialog is never blank.
            if (StringUtils2.isEmpty(errmsg)) {
                errmsg = this.activity.getResources().getString(R.string.customservice_err);
            }
            CustomServiceActivity.showMessage(this.activity, errmsg);
        }
    }

}
