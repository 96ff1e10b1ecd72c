/*
 * Click handler for a course row in the store market list. It creates the list's StoreApi3
 * presenter on first use. It then asks the presenter to disable the course by id, and
 * CourseUpdateCallback handles the reply.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calnenia.merchant.view.storeinfo.market.course.ListCallbackImpl;
import com.calnenia.merchant.view.storeinfo.market.course.ListView;

/**
 * 课程点击事件处理
 */
public class CourseItemClickListener implements View.OnClickListener {
    public final ListCallbackImpl holder;
    public final Course course;

    public CourseItemClickListener(ListCallbackImpl holder, Course course) {
        this.holder = holder;
        this.course = course;
    }

    @Override
    public void onClick(View view) {
        ListView listView = holder.listView;
        Course course = this.course;
        if (null == listView.presenter) {
            Context context = listView.context;
            // A context that is not a ResultListener gives the presenter a null host.
            ResultListener host = context instanceof ResultListener ? (ResultListener) context : null;
            listView.presenter = new StoreApi3(host);
        }

        // Loading shows before the update request is sent. CourseUpdateCallback receives
        // this course.
        listView.showLoading();
        listView.presenter.disableStore(course.id, new CourseUpdateCallback(listView, course));
    }
}
