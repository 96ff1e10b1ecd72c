/*
 * Renders one section of a course chapter and turns its four tap targets into calls on a
 * ChapterActionListener. The listener is set apart from the data, and each handler reads both
 * fields at tap time, so either can change after onCreated wires the handlers. With no listener
 * set, taps do nothing.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.update.chapter.ListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

/**
 * Section row inside a chapter row of the course editor: title, type, length and size. Taps go to
 * the listener: title edits the section, the manuscript icon its manuscript, the arrows move it.
 */
public class ChapterSectionItemView extends MRelativeLayout<CourseChapter.Section>
{
    @ViewInject
    public TextView tvtitle;
    @ViewInject
    public TextView tvtype;
    @ViewInject
    public TextView tvlen;
    @ViewInject
    public TextView tvsize;
    @ViewInject
    public View imgmanuscript;
    @ViewInject
    public View imgsortup;
    @ViewInject
    public View imgsortdown;

    /**
     * May stay null; every handler checks it before calling.
     */
    public ListView.ChapterActionListener listener;

    public ChapterSectionItemView(Context context)
    {
        super(context);
    }

    public void setSection(CourseChapter.Section section)
    {
        // Hands the section to the base class's onData.
        onData(section);
    }

    public void setListener(ListView.ChapterActionListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.view_course_update_chapter_sectionitem;
    }

    @Override
    public void onCreated()
    {
        // The title, not the whole row, is the tap target for editing the section.
        tvtitle.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    // The chapter argument goes as null; only the tapped view and the section are
                    // passed.
                    listener.onEditSection(v, null, data);
                }
            }
        });
        imgmanuscript.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onEditManuscript(v, null, data);
                }
            }
        });
        imgsortup.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    // The arrow handlers pass the section alone; reordering it is left to the
                    // listener.
                    listener.onMoveUp(v, data);
                }
            }
        });
        imgsortdown.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onMoveDown(v, data);
                }
            }
        });
    }

    @Override
    public void onBindData()
    {
        tvtitle.setText(data.title);
        // The type shows as its enum's toString, and length and size show as their getters return
        // them.
        tvtype.setText(data.getType().toString());
        tvlen.setText(data.getLen());
        tvsize.setText(data.getSize());
    }
}
