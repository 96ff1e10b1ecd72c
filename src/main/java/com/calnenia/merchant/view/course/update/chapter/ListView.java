/*
 * Shows the chapters of a course, each row a ChapterItemView3 that reports taps through one shared
 * ChapterActionListener. The edit and add callbacks remember the chosen chapter and section, then
 * start an activity for result: 1802 chapter info, 1803 new section, 1804 section edit, 1805
 * manuscript editor. onActivityResult applies what comes back to the remembered objects, removing
 * or adding entries for deletions and new sections. It reloads the list after a chapter edit, a
 * new section and the section cases. The move callbacks shift a chapter by one place in the same
 * list.
 */
package com.calnenia.merchant.view.course.update.chapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.Gson;
import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.common.RichValueActivity;
import com.calnenia.merchant.activity.course.ChapterInfoActivity;
import com.calnenia.merchant.activity.course.ChapterSectionActivity;
import com.dorvavo.framework.widget.adapterview.MListView;

import java.util.ArrayList;

import unnamed.ChapterItemView3;
import unnamed.CourseChapter;
import unnamed.ResultListener2;
import unnamed.RichValue;

public class ListView extends MListView {

    /**
     * Set by each listener callback before an activity is launched, so onActivityResult knows
     * which list objects to change; they stay set until the next callback overwrites them.
     */
    public CourseChapter selectedChapter;
    public CourseChapter.Section selectedSection;

    public ChapterActionListener listener = new ChapterActionListener() {

        @Override
        public void onEditChapter(View v, CourseChapter chapter) {
            selectedChapter = chapter;
            // Request codes 1802 to 1805 identify which callback launched the activity;
            // onActivityResult switches on the same numbers.
            Intent intent = new Intent(context, ChapterInfoActivity.class);
            intent.putExtra("data", chapter);
            ((Activity) context).startActivityForResult(intent, 1802);
        }

        @Override
        public void onAddSection(View v, CourseChapter chapter) {
            selectedChapter = chapter;
            // Unlike onEditSection, no section is attached here, so the request carries only the
            // code 1803.
            Intent intent = new Intent(context, ChapterSectionActivity.class);
            ((Activity) context).startActivityForResult(intent, 1803);
        }

        @Override
        public void onEditSection(View v, CourseChapter chapter, CourseChapter.Section section) {
            selectedChapter = chapter;
            selectedSection = section;

            Intent intent = new Intent(context, ChapterSectionActivity.class);
            intent.putExtra("data", section);
            ((Activity) context).startActivityForResult(intent, 1804);
        }

        @Override
        public void onEditManuscript(View v, CourseChapter chapter, CourseChapter.Section section) {
            selectedChapter = chapter;
            selectedSection = section;

            // The manuscript JSON is turned into a RichValue list for the editor; the 1805 result
            // is turned back into JSON with Gson.
            String json = section.manuscript;
            ArrayList<RichValue> richs = RichValue.getRichValues(json);

            Intent intent = new Intent(context, RichValueActivity.class);
            intent.putExtra("name", getResources().getString(R.string.course_update_chapter_section_manuscript));
            intent.putExtra("data", richs);
            ((Activity) context).startActivityForResult(intent, 1805);
        }

        @Override
        public void onMoveUp(View v, Object item) {
            ArrayList<CourseChapter> chapters = getItems();
            // Example with [A, B, C] moving B up: indexOf gives 1, the target becomes 0, removal
            // leaves [A, C] and the insert gives [B, A, C]. The first item returns unchanged.
            int index = chapters.indexOf(item);
            if (index <= 0) {
                return;
            }

            index--;

            chapters.remove(item);
            chapters.add(index, (CourseChapter) item);

            setItems(chapters);
        }

        @Override
        public void onMoveDown(View v, Object item) {
            ArrayList<CourseChapter> chapters = getItems();
            int index = chapters.indexOf(item);
            // The last item stops here. For B in [A, B, C] the index goes from 1 to 2, removal
            // gives [A, C] and adding at 2 appends it, giving [A, C, B].
            if (index >= chapters.size() - 1) {
                return;
            }

            index++;

            chapters.remove(item);
            chapters.add(index, (CourseChapter) item);

            setItems(chapters);
        }
    };

    public interface ChapterActionListener {

        void onEditChapter(View v, CourseChapter chapter);

        void onAddSection(View v, CourseChapter chapter);

        void onEditSection(View v, CourseChapter chapter, CourseChapter.Section section);

        void onEditManuscript(View v, CourseChapter chapter, CourseChapter.Section section);

        void onMoveUp(View v, Object object);

        void onMoveDown(View v, Object object);

    }

    @Override
    public ResultListener2 createViewHolder(final int position, final Object item, int viewType) {
        ResultListener2 result = createAdapter();
        return result;
    }

    @Override
    public boolean isItemSelectable() {
        return false;
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListView(Context context) {
        super(context);
    }

    @Override
    public int getHeaderLayout() {
        return 0;
    }

    /**
     * Every row view gets the same listener instance, so all rows write to the same
     * selectedChapter and selectedSection fields.
     */
    public ResultListener2 createAdapter() {
        ChapterItemView3 itemView = new ChapterItemView3(this.context);
        itemView.setListener(listener);
        return itemView;
    }

    /**
     * Has to be called by the hosting activity with its own result. Each case acts only on a known
     * result code and non-null data and otherwise returns without reloading.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1802:
                if (resultCode == Activity.RESULT_OK) {
                    CourseChapter chapter = (CourseChapter) data.getSerializableExtra("data");
                    if (chapter == null || selectedChapter == null) {
                        return;
                    }

                    // The returned chapter's fields are copied onto the instance held in the list,
                    // so the list keeps its own object.
                    selectedChapter.copyFrom(chapter);
                }
                else if (resultCode == -10) {
                    CourseChapter chapter = (CourseChapter) data.getSerializableExtra("data");
                    if (chapter == null || selectedChapter == null) {
                        return;
                    }

                    // Deletion removes the remembered chapter, not the returned one, and returns
                    // before the reload below.
                    removeItem(selectedChapter);
                    return;
                }
                else {
                    return;
                }
                break;
            case 1803:
                if (resultCode == Activity.RESULT_OK) {
                    CourseChapter.Section section = (CourseChapter.Section) data.getSerializableExtra("data");
                    if (section == null || selectedChapter == null) {
                        return;
                    }

                    // A chapter with no section list gets one created before the new section is
                    // appended at its end.
                    if (selectedChapter.sections == null) {
                        selectedChapter.sections = new ArrayList<CourseChapter.Section>();
                    }

                    selectedChapter.sections.add(section);
                }
                else {
                    return;
                }
                break;
            case 1804:
                if (resultCode == Activity.RESULT_OK) {
                    CourseChapter.Section section = (CourseChapter.Section) data.getSerializableExtra("data");
                    if (section == null || selectedSection == null) {
                        return;
                    }

                    selectedSection.copyFrom(section);
                }
                else if (resultCode == -10) {
                    CourseChapter.Section section = (CourseChapter.Section) data.getSerializableExtra("data");
                    if (section == null || selectedSection == null || selectedChapter == null) {
                        return;
                    }

                    // The remembered section instance is removed from the remembered chapter; the
                    // returned section is only checked for null.
                    selectedChapter.sections.remove(selectedSection);
                }
                else {
                    return;
                }
                break;
            case 1805:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<RichValue> richs = (ArrayList<RichValue>) data.getSerializableExtra("data");

                    Gson gson = new Gson();
                    // This case returns after storing the JSON, so the reload at the end is not
                    // reached.
                    selectedSection.manuscript = gson.toJson(richs);
                }
                else {
                    return;
                }
                return;
            default:
                return;
        }

        reload();
    }
}
