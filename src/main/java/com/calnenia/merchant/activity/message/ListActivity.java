/*
 * Shows a list of messages of one type. handleIntent reads the type from the launching intent, and
 * initViews uses it as both the title text and the list filter, so handleIntent must run before
 * initViews.
 */
package com.calnenia.merchant.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.message.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.MessageType;

public class ListActivity extends BaseActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public ListView lstdata;

    public MessageType messageType;

    @Override
    public void handleIntent(Intent intent) {
        // A missing "type" extra yields 0, which is passed to fromValue like any other value.
        this.messageType = MessageType.fromValue(intent.getIntExtra("type", 0));
    }

    @Override
    public void initViews() {
        this.titlebar.setTitle(this.messageType.toString());
        this.lstdata.setFilter(this.messageType);
    }

    @Override
    public void initListeners() {
        this.titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow only closes this page.
                ListActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
    }
}
