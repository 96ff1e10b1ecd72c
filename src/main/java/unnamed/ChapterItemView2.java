/*
 * Row view for one course chapter section: it inflates the section-item layout and, on each bind,
 * writes the section's title, its getLen text and its study count into the three injected text
 * views.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class ChapterItemView2 extends MRelativeLayout<CourseChapter.Section>
{
    @ViewInject
    public TextView tvtitle;
    @ViewInject
    public TextView tvlen;
    @ViewInject
    public TextView tvstudynum;

    public ChapterItemView2(Context context)
    {
        super(context);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_course_info_chapter_sectionitem;
    }

    @Override
    public void onCreated() {
    }

    @Override
    public void onBindData() {
        tvtitle.setText(data.title);
        tvlen.setText(data.getLen());
        // The count is turned into a string and substituted into the formatted study-number
        // resource.
        tvstudynum.setText(context.getString(R.string.course_info_chapter_studynum, String.valueOf(data.num)));
    }
}
