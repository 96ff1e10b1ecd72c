/*
 * Edits a Course the same way the promotion screen edits a notice: an existing course comes from
 * the "data" extra, or a new Course is used when the extra is absent, and isUpdate() chooses the
 * title. The course goes to the UpdateView, and activity results are forwarded to that view.
 */
package com.calnenia.merchant.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.update.UpdateView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.Course;

public class UpdateActivity extends BaseActivity {
    @ViewInject
    public UpdateView uvupdate;

    public Course data;

    @ViewInject
    public TitleBar titlebar;

    @Override
    public void handleIntent(Intent intent) {
        // A present but null extra is a bad parameter: a toast is shown and the screen finishes.
        // Only a missing key creates a new course.
        if (intent.hasExtra("data")) {
            data = (Course) intent.getSerializableExtra("data");
            if (data == null) {
                showResToastShort(R.string.error_param);
                finish();
            }
        } else {
            data = new Course();
        }
    }

    /**
     * 功能描述：初始化布局。
     */
    @Override
    public void initViews() {
        // A course with isUpdate() true gets the update title; any other course gets the add
        // title.
        titlebar.setTitle(getString(data.isUpdate() ? R.string.course_update_title : R.string.course_add_title));
        uvupdate.setCourse(data);
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateActivity.this.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The guard skips forwarding when the injected view field was never filled.
        if (null != uvupdate) {
            uvupdate.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_update);
    }
}
