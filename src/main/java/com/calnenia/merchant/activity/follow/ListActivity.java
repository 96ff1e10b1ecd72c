/*
 * Searches the followed-user list by keyword. Nothing is set up in initViews. When the keyboard's
 * search action fires, the text from the keyword field is set on the ListView, the list refreshes,
 * and the keyboard is hidden. The back button only closes the page.
 */
package com.calnenia.merchant.activity.follow;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.follow.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.KeyboardUtil;
import unnamed.StringUtils;

/**
 * 功能描述：关注用户
 *
 * */
public class ListActivity extends BaseActivity {
    @ViewInject
    public ListView lstdata;
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public EditText tvkeyword;

    /**
     * 功能描述：初始化布局。
     */
    @Override
    public void initViews() {
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListActivity.this.finish();
            }
        });
        tvkeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_SEARCH starts a search; any other editor action is ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = StringUtils.getText(tvkeyword);
                    // The keyword is set before refresh() so the reload sees the new value.
                    lstdata.setKeyword(keyword);
                    lstdata.refresh();
                    // The keyboard is hidden after the refresh starts, so the results are not
                    // covered.
                    KeyboardUtil.hideKeyboard((Context) ListActivity.this);
                }
                // Returning true for every action marks it handled, so the editor's default
                // handling never runs, even for actions other than search.
                return true;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
    }
}
