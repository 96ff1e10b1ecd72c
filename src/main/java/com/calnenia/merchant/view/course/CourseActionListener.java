/*
 * Turns row actions from the course list into work on the owning ListView. Changes that need no
 * confirmation go straight to its apply methods. Deleting, taking offline, taking off sale and
 * hiding first show a dialog, and that dialog's listener object calls back into the same apply
 * methods. Callback queries are forwarded to the list's optional CourseCallback, with fixed
 * defaults when none is set, and scheduling a course opens a time picker whose selection reaches
 * DatePickerListener.
 */
package com.calnenia.merchant.view.course;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.share.CourseActivity;

import java.util.Calendar;

import unnamed.AppUtils2;
import unnamed.BasePickerDialog;
import unnamed.Course;
import unnamed.CourseDeleteDialog;
import unnamed.CourseSaleStatus;
import unnamed.CourseStatus;
import unnamed.CourseVisibility;
import unnamed.TimePickerDialog;

public class CourseActionListener implements ListView.CourseListener {
    /**
     * Every helper listener reaches applyAction, applyOffsale and applyHide through this shared
     * reference.
     */
    public final ListView listView;

    public CourseActionListener(ListView listView) {
        this.listView = listView;
    }

    @Override
    public boolean isKeywordValid(String keyword) {
        if (listView.callback != null) {
            return listView.callback.isKeywordValid(keyword);
        }
        // With no callback set, every keyword is reported invalid.
        return false;
    }

    @Override
    public int getFilterMode() {
        if (listView.callback != null) {
            return listView.callback.getFilterMode();
        }
        // Zero is any mode other than 3, so createLoader then builds a CourseListLoader.
        return 0;
    }

    @Override
    public void onCourseChanged(Course data, boolean clear) {
        if (listView.callback != null) {
            listView.callback.onCourseChanged(data, clear);
        }
    }

    public void openCourseDetail(View view, Course course) {
        Intent intent = new Intent(listView.context, CourseActivity.class);
        intent.putExtra("data", course);
        intent.putExtra("type", course.type);
        listView.startActivity(intent);
    }

    public void handleStatusAction(View view, Course data, CourseStatus status) {
        if (status == CourseStatus.delete) {
            // One delete dialog is created lazily and reused, but its listener is replaced on each
            // call so confirming acts on the course just tapped.
            if (listView.actionDialog == null) {
                listView.actionDialog = new CourseDeleteDialog(listView.context);
            }
            listView.actionDialog.deleteListener = new DeleteDialogListener(this, data, status);
            listView.actionDialog.show();
        } else if (status == CourseStatus.offline) {
            AppUtils2.showAlertDialog(listView.context, R.string.course_action_offline_confirm, new OfflineClickListener(this, data, status));
        } else {
            // Any status other than delete or offline, for example online, is sent at once with a
            // 0L date instead of a picked time.
            listView.applyAction(data, status, 0L);
        }
    }

    public void handleOffsaleAction(View view, Course course, CourseSaleStatus saleStatus) {
        // Only taking a course off sale asks for confirmation; other sale statuses apply
        // immediately.
        if (saleStatus == CourseSaleStatus.offline) {
            AppUtils2.showAlertDialog(listView.context, R.string.course_action_offsale_confirm, new OffsaleClickListener(this, course, saleStatus));
        } else {
            listView.applyOffsale(course, saleStatus);
        }
    }

    public void handleHideAction(View view, Course course, CourseVisibility visibility) {
        // Only hiding is confirmed; making a course visible again applies directly.
        if (visibility == CourseVisibility.hide) {
            AppUtils2.showAlertDialog(listView.context, R.string.course_action_hide_confirm, new HideClickListener(this, course, visibility));
        } else {
            listView.applyHide(course, visibility);
        }
    }

    public void showDatePicker(View view, Course course) {
        Calendar selectedDate = Calendar.getInstance();

        TimePickerDialog.Builder builder = new TimePickerDialog.Builder(listView.context, new DatePickerListener(this, course));
        // Six field flags with only the last one off, the same count as the six unit labels set
        // below.
        builder.type = new boolean[]{true, true, true, true, true, false};
        builder.labelYear = "年";
        builder.labelMonth = "月";
        builder.labelDay = "日";
        builder.labelHour = "时";
        builder.labelMinute = "分";
        builder.labelSecond = "秒";
        builder.cyclic = true;
        builder.textColorOut = Color.DKGRAY;
        builder.textSize = 21;
        // The picker opens at the current time, and a selected time goes to DatePickerListener,
        // which puts this course online at that time.
        builder.date = selectedDate;
        builder.decorView = null;
        BasePickerDialog picker = new TimePickerDialog(builder);
        // show as a dialog, or attach the picker to its decor view
        if (picker.isDialog()) {
            Dialog dialog = picker.dialog;
            if (dialog != null) {
                dialog.show();
            }
        } else if (!picker.isShowing()) {
            picker.showing = true;
            ViewGroup rootView = picker.rootView;
            picker.decorView.addView(rootView);
            if (picker.animate) {
                picker.contentContainer.startAnimation(picker.inAnimation);
            }
            picker.rootView.requestFocus();
        }
    }
}
