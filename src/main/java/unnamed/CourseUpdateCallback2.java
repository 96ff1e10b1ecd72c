/*
 * Handles a course load for an UpdateView. On success it stores the course on the view, refreshes
 * the widgets and shows content. Otherwise it shows the view's error state along with a toast.
 */
package unnamed;

import android.widget.Toast;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.update.UpdateView;

public class CourseUpdateCallback2 extends ApiCallback<Course>
{
    public final UpdateView view;

    @Override
    public void onResponse(HttpRequest<Course> request)
    {
        ApiResult<Course> result = request.responseHandler;
        Course course = request.parsed;
        // A success flag with a null parsed course still counts as failure. The server's message
        // is preferred, and a fixed string is used when it is empty.
        if (!result.success || course == null)
        {
            String message = result.message;
            AppUtils2.showToastOnMain(StringUtils2.isEmpty(message) ? this.view.context.getString(R.string.course_info_error) : message, Toast.LENGTH_SHORT);
            this.view.showError();
            return;
        }
        this.view.course = course;
        this.view.refreshViews();
        this.view.showContent();
    }

    @Override
    public void onError(HttpRequest<Course> request)
    {
        this.view.showError();
        // Error code -2 still shows the error state but skips the toast.
        if (request.errorCode == -2) return;
        AppUtils2.showToastById(R.string.course_info_error, Toast.LENGTH_SHORT);
    }

    public CourseUpdateCallback2(UpdateView view)
    {
        this.view = view;
    }
}
