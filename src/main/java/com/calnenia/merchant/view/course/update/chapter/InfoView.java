/*
 * Edits the name of one course chapter and hands the result back to the hosting activity.
 * setChapter and onLoadData push the chapter into the form through updateViews. The delete button
 * is refused with a toast while the chapter holds sections; otherwise a confirmation dialog leads
 * to deleteChapter, which returns the chapter under "data" with result code -10. saveChapter
 * checks the name, writes it into the chapter and returns it with RESULT_OK. Both paths cast
 * context to Activity and finish it.
 */
package com.calnenia.merchant.view.course.update.chapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.calnenia.merchant.R;
import com.dorvavo.framework.Application;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MLayoutView;

import java.util.ArrayList;

import unnamed.AppUtils2;
import unnamed.CourseChapter;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class InfoView extends MLayoutView {

    @ViewInject
    public EditText tvname;

    @ViewInject
    public Button btndelete;

    @Override
    public int getLayoutResource() {
        return R.layout.view_course_update_chapter_info;
    }

    public InfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //===========================================================================
    // data
    //===========================================================================
    public CourseChapter chapter;

    /**
     * Needs a non-null chapter before the delete button or saveChapter is used, since both read
     * chapter fields without a null check.
     */
    public void setChapter(CourseChapter chapter) {
        this.chapter = chapter;
        updateViews();
    }

    @Override
    public void onLoadData() {
        updateViews();
    }

    //===========================================================================
    // views
    //===========================================================================

    @Override
    public void onCreated() {
        btndelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<CourseChapter.Section> sections = chapter.sections;
                // A chapter with, say, two sections only gets the not-empty toast; a null or empty
                // section list goes on to the confirmation dialog.
                if (sections != null && sections.size() > 0) {
                    String text = Application.instance.getResources().getString(
                            R.string.course_update_chapter_delete_notempty);
                    AppUtils2.showToastOnMain(text, 0);
                }
                else {
                    AppUtils2.showAlertDialog(context,
                            R.string.course_update_chapter_delete_confirm,
                            new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    deleteChapter();
                                }
                            });
                }
            }
        });
    }

    public final void updateViews() {
        // For a chapter whose isUpdate() is false nothing is written, so the name field keeps what
        // it holds and the delete button keeps its layout visibility.
        if (chapter != null && chapter.isUpdate()) {
            tvname.setText(chapter.title);
            btndelete.setVisibility(VISIBLE);
        }
    }

    public void deleteChapter() {
        Intent data = new Intent();
        data.putExtra("data", chapter);
        Activity activity = (Activity) context;
        // -10 tells the caller that the chapter was deleted
        activity.setResult(-10, data);
        activity.finish();
    }

    public void saveChapter() {
        String title = StringUtils.getText(tvname);
        // An empty name stops here with a hint toast and leaves both the chapter and the activity
        // untouched.
        if (StringUtils2.isEmpty(title)) {
            AppUtils2.showToastById(R.string.course_update_chapter_name_hint, Toast.LENGTH_SHORT);
            return;
        }

        chapter.title = title;

        Activity activity = (Activity) context;
        Intent data = new Intent();
        data.putExtra("data", chapter);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
