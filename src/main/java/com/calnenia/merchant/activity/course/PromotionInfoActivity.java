/*
 * Edits a Notice. The intent's serializable "data" extra supplies an existing notice; without that
 * extra, a new empty Notice is created. The notice's isUpdate() flag picks the title, and the
 * notice is handed to the InfoView. The title bar's right button asks that view to submit.
 * initViews reads data, so handleIntent must have set it before then.
 */
package com.calnenia.merchant.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.course.update.promotion.InfoView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.Notice;

public class PromotionInfoActivity extends BaseActivity {
    @ViewInject
    public InfoView uvinfo;

    public Notice data;

    @ViewInject
    public TitleBar titlebar;

    @Override
    public void handleIntent(Intent intent) {
        // Whether the key is present decides the mode. A present key whose value is null counts as
        // a bad parameter and closes the screen with a toast. A missing key means a new notice is
        // being added.
        if (intent.hasExtra("data")) {
            data = (Notice) intent.getSerializableExtra("data");
            if (data == null) {
                showResToastShort(R.string.error_param);
                finish();
            }
        } else {
            data = new Notice();
        }
    }

    /**
     * 功能描述：初始化布局。
     */
    @Override
    public void initViews() {
        // The update title is used when isUpdate() returns true, otherwise the add title.
        titlebar.setTitle(getString(data.isUpdate() ? R.string.course_update_promotion_update_title : R.string.course_update_promotion_add_title));
        uvinfo.setInfo(data);
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PromotionInfoActivity.this.finish();
            }
        });
        titlebar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submission is left entirely to the InfoView; this activity reads no result from
                // it.
                uvinfo.submit();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results only reach the base class here; the info view does not receive them.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_update_promotioninfo);
    }
}
