/*
 * Shows store feedback in a list that is re-queried from a search box. On the keyboard's search
 * action the trimmed text goes to lstdata.setSort, the list refreshes and the keyboard is hidden.
 */
package com.calnenia.merchant.activity.store;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.feedback.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.KeyboardUtil;

public class FeedbackActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public EditText tvkeyword;
    @ViewInject
    public ListView lstdata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_feedback);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvkeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Set before refresh so the reload uses the new text. Blank input becomes an
                    // empty string.
                    lstdata.setSort(tvkeyword.getText().toString().trim());
                    lstdata.refresh();
                    KeyboardUtil.hideKeyboard(FeedbackActivity.this);
                }
                // Consumes every editor action, not only search.
                return true;
            }
        });
    }
}
