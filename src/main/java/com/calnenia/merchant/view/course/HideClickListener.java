/*
 * Click handler given to the hide confirmation alert from CourseActionListener.handleHideAction;
 * it keeps the course and target visibility until the user agrees.
 */
package com.calnenia.merchant.view.course;

import android.view.View;

import unnamed.Course;
import unnamed.CourseVisibility;

public class HideClickListener  implements View.OnClickListener{
    public final CourseActionListener actionListener;
    public final Course course;
    public final CourseVisibility visibility;

    public HideClickListener(CourseActionListener actionListener, Course course, CourseVisibility visibility) {
        this.actionListener = actionListener;
        this.course = course;
        this.visibility = visibility;
    }

    @Override
    public void onClick(View v) {
        // This runs only after confirmation; making a course visible calls applyHide directly
        // without this listener.
        actionListener.listView.applyHide(course, visibility);
    }
}
