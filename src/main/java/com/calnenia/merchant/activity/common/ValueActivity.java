/*
 * Edits a single plain-text value. The "name" extra sets the title, "data" fills the field, and
 * the right title button returns non-empty text under "data" with RESULT_OK. A counter under the
 * field shows the current length out of 200 as the user types.
 */
package com.calnenia.merchant.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.StringUtils2;

/**
 * 值编辑窗口
 */
public class ValueActivity extends BaseActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public EditText tvcontent;
    @ViewInject
    public TextView tvlength;
    public String title;
    public String content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_value);
    }

    @Override
    public void handleIntent(Intent intent) {
        title = intent.getStringExtra("name");
        // Either extra may be absent and come back as null. setText(null) leaves the field empty.
        content = intent.getStringExtra("data");
    }

    @Override
    public void initViews() {
        titlebar.setTitle(title);
        tvcontent.setText(content);
        tvcontent.requestFocus();
    }

    @Override
    public void initListeners() {
        //标题栏事件
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titlebar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = tvcontent.getText().toString();
                // Empty text is not returned; focus goes back to the field, with no message shown.
                if (StringUtils2.isEmpty(content)) {
                    tvcontent.requestFocus();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", content);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        tvcontent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the field's length over 200, so typing one character into
                // "abc" shows "4/200". It is only updated here, on each text change.
                tvlength.setText(tvcontent.getText().toString().length() + "/200");
            }
        });
    }

}
