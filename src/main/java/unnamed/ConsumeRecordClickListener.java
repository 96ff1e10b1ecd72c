/*
 * Handles a tap that cancels one consumption record. It builds the list's MemberApi loader on
 * first use, shows the loading state, and then sends the enrollment id to cancelConsume with a
 * ConsumeCallback bound to the same list and enrollment.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.calnenia.merchant.view.member.consume.ListView;
import com.calnenia.merchant.view.member.consume.ConsumeCallbackImpl;

public class ConsumeRecordClickListener implements android.view.View.OnClickListener
{
    public final ConsumeCallbackImpl owner;
    public final CourseEnrollment enrollment;

    @Override
    public void onClick(View view)
    {
        ListView listView = owner.owner;
        CourseEnrollment courseenrollment = enrollment;
        // The loader is stored on the list and shared by later clicks; a context that is not a
        // PageHost yields a MemberApi built with null.
        if (listView.secondaryLoader == null)
        {
            Context context = listView.context;
            PageHost pageHost;
            if (context instanceof PageHost)
            {
                pageHost = (PageHost)context;
            } else
            {
                pageHost = null;
            }
            listView.secondaryLoader = new MemberApi(pageHost);
        }
        listView.showLoading();
        listView.secondaryLoader.cancelConsume(courseenrollment.id, new ConsumeCallback(listView, courseenrollment));
    }

    public ConsumeRecordClickListener(ConsumeCallbackImpl consumecallbackimpl, CourseEnrollment courseenrollment)
    {
        owner = consumecallbackimpl;
        enrollment = courseenrollment;
    }
}
