/*
 * Handles the result of a course update on the market course list. Both paths restore the content
 * view, and errors show a fixed toast. Responses show the server message, or a resource text when
 * it is empty, with success or error wording chosen by the result.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.storeinfo.market.course.ListView;
import android.widget.Toast;

public class CourseUpdateCallback extends ApiCallback<Void>
{
    public final ListView view;

    public final Course course;
    
    public CourseUpdateCallback(ListView view, Course course) {
        super();
        this.view = view;
        this.course = course;
    }

    @Override
    public void onError(HttpRequest<Void> request)
    {
        view.showContent();
        // An errorCode of -2 ends here silently.
        if(request.errorCode == -2)
            return;
        
        AppUtils2.showToastById(R.string.storeinfo_market_course_action_updatecourse_error, Toast.LENGTH_SHORT);
    }
    
    @Override
    public void onResponse(HttpRequest<Void> request)
    {
        view.showContent();
        ApiResult<Void> response = request.responseHandler;
        String message = response.message;
        if(response.success)
        {
            AppUtils2.showToastOnMain(StringUtils2.isEmpty(message) ? view.context.getString(R.string.storeinfo_market_course_action_updatecourse_succ) : message, 0);
            // On success the course is marked as CourseRetailStatus.doing locally and the list is
            // redrawn, so the row reflects the new status.
            course.marketstatus = CourseRetailStatus.doing.getValue();
            view.refreshList();
        }
        else
            AppUtils2.showToastOnMain(StringUtils2.isEmpty(message) ? view.context.getString(R.string.storeinfo_market_course_action_updatecourse_error) : message, 0);
    }
}
