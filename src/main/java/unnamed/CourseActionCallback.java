/*
 * Finishes a course action request on a course ListView: both outcomes first leave the loading
 * state through showContent and then may show a toast.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.ListView;
import android.widget.Toast;

public class CourseActionCallback extends ApiCallback<Void>
{
    public final ListView listView;

    @Override
    public void onError(HttpRequest<Void> request)
    {
        listView.showContent();
        // An error whose errorCode is -2 restores the content without any toast.
        if (request.errorCode != -2)
        {
            AppUtils2.showToastById(R.string.course_action_error, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> request)
    {
        listView.showContent();
        ApiResult<Void> result = request.responseHandler;
        String s = result.message;
        // The server message is shown when it is non-empty; otherwise a fallback string is used,
        // course_action_succ on success and course_action_error on failure. For example, success
        // with an empty message toasts course_action_succ.
        if (result.success)
        {
            String text = s;
            if (StringUtils2.isEmpty(s))
            {
                text = listView.context.getString(R.string.course_action_succ);
            }
            AppUtils2.showToastOnMain(text, 0);
        } else
        {
            String text = s;
            if (StringUtils2.isEmpty(s))
            {
                text = listView.context.getString(R.string.course_action_error);
            }
            AppUtils2.showToastOnMain(text, 0);
            return;
        }
    }

    public CourseActionCallback(ListView listview)
    {
        super();
        listView = listview;
    }
}
