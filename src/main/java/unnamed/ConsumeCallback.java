/*
 * Handles the reply to cancelling one enrollment in a consumption list: it toasts the outcome and
 * marks the enrollment cancelled on success.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.member.consume.ListView;

public class ConsumeCallback extends ApiCallback<Void> {

    public final ListView listView;
    public final CourseEnrollment enrollment;

    public ConsumeCallback(ListView listView, CourseEnrollment enrollment) {
        this.listView = listView;
        this.enrollment = enrollment;
    }

    @Override
    public void onError(HttpRequest<Void> request) {
        // The loading state ends first on every path, and error code -2 shows no toast.
        listView.showContent();
        if (request.errorCode != -2) {
            AppUtils2.showToastById(R.string.member_consume_cancel_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> request) {
        listView.showContent();
        ApiResult<Void> result = request.responseHandler;
        String info = result.message;
        if (!result.success) {
            // A reply without its own message falls back to the matching cancel error or cancel
            // success text.
            if (StringUtils2.isEmpty(info)) {
                info = listView.getContext().getString(R.string.member_consume_cancel_error);
            }
            AppUtils2.showToastOnMain(info, Toast.LENGTH_SHORT);
        } else {
            if (StringUtils2.isEmpty(info)) {
                info = listView.getContext().getString(R.string.member_consume_cancel_succ);
            }
            AppUtils2.showToastOnMain(info, Toast.LENGTH_SHORT);
            // Marking the shared enrollment before refresh makes the row redraw with the cancelled
            // label and stop taking cancel taps.
            enrollment.canceled = true;
            listView.refresh();
        }
    }
}
