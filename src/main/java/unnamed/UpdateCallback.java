/*
 * Result handler for the course update request issued from UpdateView. On success it toasts the
 * server message or a default, returns the view's course in the "data" extra with RESULT_OK and
 * finishes the hosting activity. On failure it only toasts a message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.update.UpdateView;

public class UpdateCallback extends ApiCallback<Void> {

    public final UpdateView view;

    @Override
    public void onError(HttpRequest<Void> params) {
        this.view.showContent();
        // No toast for error code -2, the no-network case.
        if (params.errorCode != -2) {
            AppUtils2.showToastById(R.string.course_update_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> params) {
        this.view.showContent();
        ApiResult<Void> loader = params.responseHandler;
        String message = loader.message;
        if (loader.success) {
            if (StringUtils2.isEmpty(message)) {
                message = this.view.context.getString(R.string.course_update_succ);
            }
            AppUtils2.showToastOnMain(message, 0);

            Intent data = new Intent();
            data.putExtra("data", this.view.course);
            // Requires the view's context to be the hosting Activity; any other context makes this
            // cast fail.
            Activity activity = (Activity) this.view.context;
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        } else {
            if (StringUtils2.isEmpty(message)) {
                message = this.view.context.getString(R.string.course_update_error);
            }
            AppUtils2.showToastOnMain(message, 0);
        }
    }

    public UpdateCallback(UpdateView view) {
        this.view = view;
    }

}
