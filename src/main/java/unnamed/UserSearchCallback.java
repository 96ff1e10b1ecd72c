/*
 * Handles the member lookup request: an error code other than -2 shows a fixed toast, a successful
 * answer with a parsed user opens RetailRelativeActivity carrying that user under "data", and any
 * other answer toasts the server's message.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.store.RetailRelativeActivity;
import com.calnenia.merchant.view.retail.relative.UserView;

/**
 * Answer of the phone lookup: the user found opens the members bound under it.
 */
public class UserSearchCallback extends ApiCallback<MemberInfo2> {

    public final UserView view;

    public UserSearchCallback(UserView view) {
        this.view = view;
    }

    @Override
    public void onError(HttpRequest<MemberInfo2> request) {
        // Error code -2 is passed over silently; every other code gets the same generic toast.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.retail_relative_user_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<MemberInfo2> request) {
        ApiResult<MemberInfo2> result = request.responseHandler;
        MemberInfo2 user = request.parsed;
        if (result.success && user != null) {
            Intent intent = new Intent(view.context, RetailRelativeActivity.class);
            intent.putExtra("data", user);
            view.startActivity(intent);
        } else {
            String errMsg = result.message;
            // An empty server message falls back to the generic lookup error text, so the toast is
            // never blank.
            if (StringUtils2.isEmpty(errMsg)) {
                errMsg = view.context.getString(R.string.retail_relative_user_error);
            }
            AppUtils2.showToastOnMain(errMsg, Toast.LENGTH_SHORT);
        }
    }
}
