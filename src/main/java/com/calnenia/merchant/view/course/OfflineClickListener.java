/*
 * Click handler given to the offline confirmation alert from
 * CourseActionListener.handleStatusAction; it holds the course and status to apply.
 */
package com.calnenia.merchant.view.course;

import android.view.View;

import unnamed.Course;
import unnamed.CourseStatus;

public class OfflineClickListener  implements View.OnClickListener{
    public final CourseActionListener actionListener;
    public final Course course;
    public final CourseStatus status;
    public OfflineClickListener(CourseActionListener actionListener, Course data, CourseStatus status) {
        this.actionListener = actionListener;
        this.course = data;
        this.status = status;
    }
    @Override
    public void onClick(View v) {
        // The date is 0L because no time is chosen on this path.
        actionListener.listView.applyAction(course, status, 0L);
    }
}
