/*
 * Handles the reply to a start or stop retail request for a course list. Each path first calls
 * showContent on the list, then shows a toast. isStart picks the start or stop wording, and a
 * non-empty server message is shown in place of the local string.
 */
package unnamed;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.retail.course.ListView;

public class CourseRetailCallback extends ApiCallback<Void> {
    public final ListView listView;
    public final boolean isStart;

    public CourseRetailCallback(ListView listView, boolean isStart) {
        this.listView = listView;
        this.isStart = isStart;
    }

    @Override
    public void onError(HttpRequest<Void> data) {
        listView.showContent();
        // Error code -2 shows no toast; every other code shows the start or stop failure text.
        if (data.errorCode != -2) {
            AppUtils2.showToastById(isStart ? R.string.retail_course_action_retail_start_error : R.string.retail_course_action_retail_stop_error,
                    0);
        }
    }

    @Override
    public void onResponse(HttpRequest<Void> data) {
        listView.showContent();
        ApiResult<Void> model = data.responseHandler;
        String msg = model.message;
        if (model.success) {
            AppUtils2.showToastOnMain(StringUtils2.isEmpty(msg) ? ListView.contextOf(listView)
                    .getString(isStart ? R.string.retail_course_action_retail_start_succ
                            : R.string.retail_course_action_retail_stop_succ) : msg, 0);
        } else {
            AppUtils2.showToastOnMain(StringUtils2.isEmpty(msg) ? ListView.contextOf(listView)
                    .getString(isStart ? R.string.retail_course_action_retail_start_error
                            : R.string.retail_course_action_retail_stop_error) : msg, 0);
        }
    }
}
