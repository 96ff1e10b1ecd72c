/*
 * Edit handler for the course list: it builds an intent for UpdateActivity from the list view's
 * context, puts the chosen course under data, and starts it through the list view with request
 * code 1003.
 */
package com.calnenia.merchant.view.retail.course;

import android.content.Intent;
import android.view.View;

import com.calnenia.merchant.activity.course.UpdateActivity;

import unnamed.Course;

public class UpdateIntentListener implements ListView.OnEditListener {
    public final ListView listView;

    public UpdateIntentListener(ListView listView) {
        this.listView = listView;
    }

    @Override
    public void onEdit(View view, Course course) {
        Intent intent = new Intent(ListView.contextOf(listView), UpdateActivity.class);
        intent.putExtra("data", course);
        listView.startActivityForResult(intent, 1003);
    }
}
