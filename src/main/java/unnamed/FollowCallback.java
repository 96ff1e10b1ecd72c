/*
 * Handles the reply to a follow or unfollow request for a course. Both paths restore the info
 * view's content. Success flips course.followed and refreshes the button; failure shows the server
 * message or, if that is empty, a resource text chosen by the flag's unflipped state, and onError
 * shows no toast for errorCode -2.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.follow.InfoView;
import android.widget.Toast;

public class FollowCallback extends ApiCallback<Void> {
    public final Course2 course;
    public final InfoView infoView;

    public FollowCallback(InfoView infoView2, Course2 course2) {
        this.infoView = infoView2;
        this.course = course2;
    }

    @Override
    public void onError(HttpRequest<Void> request) {
        this.infoView.showContent();
        // followed still reflects the state before the request when the error text is picked.
        if (request.errorCode != -2) {
            AppUtils2.showToastById(this.course.followed ? R.string.follow_status_yes_error : R.string.follow_status_no_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> request) {
        this.infoView.showContent();
        if (((ApiResult) request.responseHandler).success) {
            // The flag changes only on confirmed success, before the button is redrawn from it.
            this.course.followed = !this.course.followed;
            InfoView.refreshButton(this.infoView);
            return;
        }
        String message = ((ApiResult) request.responseHandler).message;
        AppUtils2.showToastOnMain(StringUtils2.isEmpty(message) ? InfoView.getHostContext(this.infoView).getString(this.course.followed ? R.string.follow_status_yes_error : R.string.follow_status_no_error) : message, 0);
    }
}
