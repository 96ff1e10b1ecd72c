/*
 * Loads the role list for the store user index view. On success the page's items are stored on the
 * view and an all-roles entry is inserted at the front. On failure a toast shows the server
 * message, or a localized fallback when that message is empty.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.user.IndexView;

public class RoleLoadCallback extends ApiCallback<PageResult<OrderItem>> {

    public final IndexView indexView;

    public RoleLoadCallback(IndexView indexView) {
        this.indexView = indexView;
    }

    @Override
    public void onError(HttpRequest<PageResult<OrderItem>> request) {
        // Error code -2 shows nothing.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.storeinfo_user_getrole_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<PageResult<OrderItem>> request) {
        ApiResult<PageResult<OrderItem>> result = request.responseHandler;
        PageResult<OrderItem> val = request.parsed;

        if (!result.success || val == null || val.getArray() == null) {
            String msg = result.message;

            if (TextUtils.isEmpty(msg)) {
                msg = IndexView.contextOf(indexView).getString(R.string.storeinfo_user_getrole_error);
            }

            AppUtils2.showToast(msg, Toast.LENGTH_SHORT);
            return;
        }

        indexView.roles = val.getArray();
        // Index 0 becomes the all-roles entry, so real roles start at index 1; the insert changes
        // the list returned by getArray in place.
        indexView.roles.add(0, OrderItem.newAllRole());
    }
}
