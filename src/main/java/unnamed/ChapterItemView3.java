/*
 * Shows one course chapter as a list row: its title, its sections as reusable child rows, and
 * buttons to edit, reorder or add. Taps on the title, the sort arrows and the add button are
 * forwarded to the outer `ChapterActionListener` together with the bound chapter. Each section row
 * gets an inner listener. That listener forwards section and manuscript edits to the outer
 * listener, but moves sections itself by reordering `data.sections`. `onCreated` wires the fixed
 * buttons once, and `onBindData` rebuilds the section rows for whatever chapter is currently in
 * `data`.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.update.chapter.ListView;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class ChapterItemView3 extends MRelativeLayout<CourseChapter>
{
    @ViewInject
    public TextView tvtitle;

    @ViewInject
    public LinearLayout llsections;

    @ViewInject
    public View imgsortup;

    @ViewInject
    public View imgsortdown;

    @ViewInject
    public TextView btnadd;

    /**
     * Optional; every handler checks for null, so the listener can be set or cleared at any time,
     * even after binding.
     */
    public ListView.ChapterActionListener listener;

    public ChapterItemView3(Context context)
    {
        super(context);
    }

    public void setListener(ListView.ChapterActionListener listener)
    {
        this.listener = listener;
    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.view_course_update_chapter_listitem;
    }

    @Override
    public void onCreated()
    {
        // The handlers read `data` only when clicked, so they always report the chapter bound at
        // click time, even after this row is rebound to another chapter.
        tvtitle.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onEditChapter(v, data);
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
                    // The move callbacks take `Object` so that one interface serves both chapter
                    // rows and section rows; the section handler below casts the object back to
                    // `CourseChapter.Section`.
                    listener.onMoveUp(v, (Object) data);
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
                    listener.onMoveDown(v, (Object) data);
                }
            }
        });

        btnadd.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    listener.onAddSection(v, data);
                }
            }
        });
    }

    @Override
    public void onBindData()
    {
        tvtitle.setText(data.title);
        // Child views in `llsections` are reused across binds, and a new one is created only when
        // there are more sections than children. For example, 3 existing children and 5 sections
        // add children at indexes 3 and 4; a later bind with 2 sections hides children 2 to 4.
        if (data.sections != null)
        {
            // 生成每个Section
            for (int index = 0; index < data.sections.size(); ++index)
            {
                if (index >= llsections.getChildCount())
                {
                    ChapterSectionItemView sectionItemView = new ChapterSectionItemView(context);
                    llsections.addView(sectionItemView);
                }

                ChapterSectionItemView sectionItemView = (ChapterSectionItemView)llsections.getChildAt(index);
                sectionItemView.setSection(data.sections.get(index));
                // A new listener is attached on every bind and replaces the one the reused child
                // held for an earlier chapter.
                sectionItemView.setListener(new ListView.ChapterActionListener()
                {
                    @Override
                    public void onAddSection(View view, CourseChapter chapter)
                    {

                    }

                    @Override
                    public void onEditChapter(View view, CourseChapter chapter)
                    {

                    }

                    @Override
                    public void onEditSection(View view, CourseChapter chapter, CourseChapter.Section section)
                    {
                        // Passes this row's bound chapter, not the `chapter` argument supplied by
                        // the section row.
                        if (listener != null)
                        {
                            listener.onEditSection(view, data, section);
                        }
                    }

                    @Override
                    public void onEditManuscript(View view, CourseChapter chapter, CourseChapter.Section section)
                    {
                        if (listener != null)
                        {
                            listener.onEditManuscript(view, data, section);
                        }
                    }

                    @Override
                    public void onMoveUp(View view, Object object)
                    {
                        // Swaps the section with its predecessor inside the bound chapter's own
                        // list, so the new order is visible to anyone else holding that chapter.
                        // With [A,B,C], moving C gives index 2; removing it leaves [A,B], and
                        // inserting at 1 gives [A,C,B]. An index of 0 (already first) or -1 (not
                        // found) stops here.
                        int index = data.sections.indexOf(object);
                        if (index <= 0)
                        {
                            return;
                        }
                        data.sections.remove(object);
                        data.sections.add(index - 1, (CourseChapter.Section)object);
                        refresh();
                    }

                    @Override
                    public void onMoveDown(View view, Object object)
                    {
                        int index = data.sections.indexOf(object);
                        // This is the mirror of move-up. The last section stops here. With
                        // [A,B,C], moving A gives index 0; removing it leaves [B,C], and inserting
                        // at 1 gives [B,A,C].
                        if (index >= data.sections.size() - 1)
                        {
                            return;
                        }
                        data.sections.remove(object);
                        data.sections.add(index + 1, (CourseChapter.Section)object);
                        refresh();
                    }
                });
                // The child may have been hidden by an earlier bind that had fewer sections, so it
                // is made visible again.
                sectionItemView.setVisibility(View.VISIBLE);
            }

            // Surplus children are hidden rather than removed, so they can be reused by a later
            // bind with more sections.
            for (int index = data.sections.size(); index < llsections.getChildCount(); ++index)
            {
                llsections.getChildAt(index).setVisibility(View.GONE);
            }
        }
        else
        {
            // With a null section list, every existing section row is hidden.
            for (int index = 0; index < llsections.getChildCount(); ++index)
            {
                llsections.getChildAt(index).setVisibility(View.GONE);
            }
        }
    }
}
