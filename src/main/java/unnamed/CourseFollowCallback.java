/*
 * Handles the reply to a follow or unfollow request for a Course2 shown in an InfoView. Both paths
 * first restore the content view. On success the followed flag is flipped locally and the follow
 * view is redrawn. On failure a toast is shown whose text depends on the flag's current value.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.info.InfoView;
import android.widget.Toast;

public class CourseFollowCallback extends ApiCallback<Void> {

    public final InfoView view;
    public final Course2 course;

    public CourseFollowCallback(InfoView view, Course2 course) {
        this.view = view;
        this.course = course;
    }

    @Override
    public void onError(HttpRequest<Void> r) {
        view.showContent();

        int code = r.errorCode;
        if (code != -2) {
            // The flag has not been toggled yet, so it still holds the state from before the
            // request: followed gives the yes-error text.
            int id = course.followed ? R.string.follow_status_yes_error : R.string.follow_status_no_error;
            AppUtils2.showToastById(id, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> r) {
        view.showContent();
        ApiResult<Void> res = r.responseHandler;
        if (res.success) {
            // The request returns no body, so the new state is derived by inverting the local
            // flag.
            course.followed = !course.followed;
            InfoView.updateFollowView(view);
            return;
        }

        String msg = res.message;
        // The server message is preferred; the resource text is only a fallback when that message
        // is empty.
        if (StringUtils2.isEmpty(msg)) {
            msg = course.followed ? view.context.getString(R.string.follow_status_yes_error)
                    : view.context.getString(R.string.follow_status_no_error);
        }
        AppUtils2.showToastOnMain(msg, 0);
    }
}
