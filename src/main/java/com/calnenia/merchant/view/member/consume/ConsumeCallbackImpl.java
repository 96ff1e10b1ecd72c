/*
 * Handles a row's cancel action by building a ConsumeRecordClickListener from this callback and
 * the enrollment, then firing its click immediately with the tapped view.
 */
package com.calnenia.merchant.view.member.consume;

import android.view.View;

import unnamed.ConsumeRecordClickListener;
import unnamed.CourseEnrollment;

public class ConsumeCallbackImpl implements ListView.ConsumeCallback {

    public final ListView owner;

    public ConsumeCallbackImpl(ListView view) {
        this.owner = view;
    }

    @Override
    public void onCancel(View view, CourseEnrollment enrollment) {
        new ConsumeRecordClickListener(this, enrollment).onClick(view);
    }

}
