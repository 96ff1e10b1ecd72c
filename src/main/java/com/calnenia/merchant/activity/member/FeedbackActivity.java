/*
 * Shows the feedback list of one member: handleIntent takes the MemberInfo passed under the "data"
 * extra, and initViews passes its id to the feedback ListView through setQuery. The title bar's
 * left button closes the screen.
 */
package com.calnenia.merchant.activity.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.feedback.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.MemberInfo;

public class FeedbackActivity extends BaseActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public ListView lstdata;

    public MemberInfo member;

    @Override
    public void handleIntent(Intent intent) {
        member = (MemberInfo) intent.getSerializableExtra("data");
        // Without a member the list has no id to query, so an error toast is shown and the screen
        // closes.
        if (member == null) {
            showResToastShort(R.string.error_param);
            finish();
            return;
        }
    }

    @Override
    public void initViews() {
        // Unlike the comment and consume screens, this list takes the id through setQuery rather
        // than setKeyword.
        lstdata.setQuery(member.id);
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_feedback);
    }
}
