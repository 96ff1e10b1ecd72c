/*
 * Binds one course and status to the delete dialog, so that confirming it sends that status change
 * through the list view.
 */
package com.calnenia.merchant.view.course;

import unnamed.Course;
import unnamed.CourseDeleteDialog;
import unnamed.CourseStatus;

public class DeleteDialogListener implements CourseDeleteDialog.DeleteListener {
    public final CourseActionListener actionListener;
    public final Course course;
    public final CourseStatus status;

    public DeleteDialogListener(CourseActionListener actionListener, Course data, CourseStatus status) {
        this.actionListener = actionListener;
        this.course = data;
        this.status = status;
    }

    @Override
    public void onDelete() {
        // Passes 0L as the date, like the other unscheduled status changes.
        actionListener.listView.applyAction(course, status, 0L);
    }
}
