/*
 * Item view that shows the title of one Course; ImportView adds one of these per course in its
 * list.
 */
package com.calnenia.merchant.view.storeinfo.market.course;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

import unnamed.Course;

public class CourseView extends MRelativeLayout<Course> {

    @ViewInject
    public TextView tvname;

    public CourseView(Context context) {
        super(context);
    }

    public CourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_storeinfo_market_course_import_courseitem;
    }

    @Override
    public void onCreated() {

    }

    @Override
    public void onBindData() {
        // Reads the Course held in the inherited data field; only its title is shown.
        tvname.setText(data.title);
    }
}
