/*
 * Creates or edits one FrontSection. handleIntent takes it from the "data" extra or builds an
 * empty one. initViews passes it to InfoView and picks the title from isUpdate, and the right
 * title-bar button calls the view's save. Results of any page the InfoView starts come back
 * through this activity and are passed on to the view's handleActivityResult.
 */
package com.calnenia.merchant.activity.front.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.front.recommend.InfoView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.FrontSection;

public class UpdateActivity extends BaseActivity {
    public FrontSection recommendInfo;

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public InfoView uvinfo;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_front_recommend_update);
    }

    @Override
    public void handleIntent(Intent intent) {
        if (intent.hasExtra("data"))
            recommendInfo = (FrontSection) intent.getSerializableExtra("data");
        else {
            // An absent extra means add mode; initViews calls isUpdate on this new FrontSection.
            recommendInfo = new FrontSection();
        }
    }

    @Override
    public void initViews() {
        uvinfo.setRecommend(recommendInfo);
        titlebar.setTitle((getString(recommendInfo.isUpdate() ? R.string.front_recommend_update_title : R.string.front_recommend_add_title)));
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebar.setRightClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               uvinfo.save();
           }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every request code, so the InfoView decides which ones it acts on.
        uvinfo.handleActivityResult(requestCode, resultCode, data);
    }
}
