package com.calnenia.merchant.view.course;

import unnamed.Course;
import unnamed.TimePickerDialog;

/**
 * Carries the course the date picker was opened for.
 */
public class DatePickerListener implements TimePickerDialog.OnDateSetListener {
    public final CourseActionListener actionListener;
    public final Course course;

    public DatePickerListener(CourseActionListener actionListener, Course course) {
        this.actionListener = actionListener;
        this.course = course;
    }
}
