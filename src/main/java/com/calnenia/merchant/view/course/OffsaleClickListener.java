/*
 * Click handler given to the off-sale confirmation alert from
 * CourseActionListener.handleOffsaleAction; it keeps the course and target sale status until the
 * user agrees.
 */
package com.calnenia.merchant.view.course;

import android.view.View;

import unnamed.Course;
import unnamed.CourseSaleStatus;

public class OffsaleClickListener  implements View.OnClickListener{
    public final CourseActionListener actionListener;
    public final Course course;
    public final CourseSaleStatus saleStatus;

    public OffsaleClickListener(CourseActionListener actionListener, Course course, CourseSaleStatus saleStatus) {
        this.actionListener = actionListener;
        this.course = course;
        this.saleStatus = saleStatus;
    }

    @Override
    public void onClick(View v) {
        // Other sale statuses skip this listener and reach applyOffsale straight from
        // handleOffsaleAction.
        actionListener.listView.applyOffsale(course, saleStatus);
    }
}
