/*
 * Handles the reply to a request that adds the shown member to the black list from
 * MemberInfoActivity. Both outcomes first restore the activity's content view. A transport error
 * shows a fixed toast unless its code is -2. A reply shows the server's message, or a default text
 * when that is empty. On success the reply also sets the member's black flag and rebinds the
 * screen.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.member.MemberInfoActivity;

public class AddBlackCallback extends ApiCallback<Void> {

    public final MemberInfoActivity activity;

    public AddBlackCallback(MemberInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(HttpRequest<Void> request) {
        activity.showContentView();
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.memberinfo_action_black_add_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> request) {
        activity.showContentView();
        ApiResult<Void> result = request.responseHandler;
        String info = result.message;
        if (!result.success) {
            if (StringUtils2.isEmpty(info)) {
                info = activity.getString(R.string.memberinfo_action_black_add_error);
            }
            // showToastOnMain posts the toast to the main looper, so this works even if the reply
            // arrives on another thread.
            AppUtils2.showToastOnMain(info, Toast.LENGTH_SHORT);
        } else {
            if (StringUtils2.isEmpty(info)) {
                info = activity.getString(R.string.memberinfo_action_black_add_succ);
            }
            AppUtils2.showToastOnMain(info, Toast.LENGTH_SHORT);
            // The local flag is set before bindData so that the screen shows the new state without
            // fetching the member again.
            activity.member.black = true;
            activity.bindData();
        }
    }
}
