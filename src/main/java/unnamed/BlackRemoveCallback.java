/*
 * Handles the reply to the black-remove request for MemberInfoActivity. Both callbacks restore the
 * content view first. Errors other than code -2 toast a fixed message. A response toasts the
 * server message, falling back to a local failure or success string when that message is empty.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.member.MemberInfoActivity;

public class BlackRemoveCallback extends ApiCallback<Void> {

    public final MemberInfoActivity activity;

    public BlackRemoveCallback(MemberInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onError(HttpRequest<Void> request) {
        activity.showContentView();
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.memberinfo_action_black_remove_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> request) {
        activity.showContentView();
        ApiResult<Void> result = request.responseHandler;
        String info = result.message;
        if (!result.success) {//操作失败
            if (StringUtils2.isEmpty(info)) {
                info = activity.getString(R.string.memberinfo_action_black_remove_error);
            }
            AppUtils2.showToastOnMain(info, Toast.LENGTH_SHORT);
        } else {//操作成功
            if (StringUtils2.isEmpty(info)) {
                info = activity.getString(R.string.memberinfo_action_black_remove_succ);
            }
            AppUtils2.showToastOnMain(info, Toast.LENGTH_SHORT);
            // Only on success is the member's black flag cleared, and bindData runs after it so
            // the screen redraws from the updated model.
            activity.member.black=false;
            activity.bindData();
        }

    }
}
