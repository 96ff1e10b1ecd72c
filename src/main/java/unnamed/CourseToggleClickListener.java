/*
 * Click handler that asks the list view's CourseApi to flip a course's retail-open flag, showing
 * loading and handing the new value to CourseRetailCallback.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calnenia.merchant.view.retail.course.ListView;
import com.calnenia.merchant.view.retail.course.UpdateIntentListener;

public class CourseToggleClickListener implements View.OnClickListener
{
    public final UpdateIntentListener holder;
    public final Course course;
    
    public CourseToggleClickListener(UpdateIntentListener holder, Course course)
    {
        this.holder = holder;
        this.course = course;
    }
    
    @Override
    public void onClick(View v)
    {
        ListView listView = holder.listView;
        Course course = this.course;
        // Created on the first click for each list view. The context serves as its ResultListener
        // only if it implements that interface; otherwise null is passed.
        if(listView.courseApi == null) {
            Context context = listView.context;
            ResultListener listener = (context instanceof ResultListener) ? (ResultListener)context : null;
            listView.courseApi = new CourseApi(listener);
        }
        listView.showLoading();
        // The course itself is left unchanged here.
        boolean open = !course.retailopen;
        listView.courseApi.updateRetailOpen(course.id, open, new CourseRetailCallback(listView, open));
    }
}
