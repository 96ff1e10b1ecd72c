/*
 * Click handler that asks for one course's retail status to be removed through the owning
 * market-course list's StoreApi3. The presenter is created on the first click and kept on the
 * list, and it reports to the list's context only when that context is a ResultListener. Loading
 * is shown first, and MarketCourseCallback receives the reply.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calnenia.merchant.view.storeinfo.market.course.ListCallbackImpl;
import com.calnenia.merchant.view.storeinfo.market.course.ListView;

public class CourseRetailClickListener implements View.OnClickListener {
	 
    public final ListCallbackImpl owner;
	public final Course course;

    public CourseRetailClickListener(ListCallbackImpl owner, Course course) {
        this.owner = owner;
        this.course = course;
    }

    @Override
    public void onClick(View view) {
        ListView listView = this.owner.listView;

        if (listView.presenter == null) {
            ResultListener resultListener = null;
            Context context = listView.context;

            if ((context instanceof ResultListener)) {
                resultListener = (ResultListener) context;
            }

            listView.presenter = new StoreApi3(resultListener);
        }

        listView.showLoading();
        listView.presenter.removeRetailStatus(this.course.id, new MarketCourseCallback(listView));
    }
}
