/*
 * Receives the time chosen in the picker opened by CourseActionListener.showDatePicker and puts
 * the bound course online at that time.
 */
package com.calnenia.merchant.view.course;

import android.view.View;

import java.util.Date;

import unnamed.Course;
import unnamed.CourseStatus;
import unnamed.TimePickerDialog;

public class DatePickerListener implements TimePickerDialog.OnDateSetListener {
    public final CourseActionListener actionListener;
    public final Course course;

    public DatePickerListener(CourseActionListener actionListener, Course course) {
        this.actionListener = actionListener;
        this.course = course;
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        // Date.getTime gives epoch milliseconds, where the unscheduled callers of applyAction pass
        // 0L.
        actionListener.listView.applyAction(course, CourseStatus.online, date.getTime());
    }
}
