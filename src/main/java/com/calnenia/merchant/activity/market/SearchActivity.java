/*
 * Searches the market by keyword. The field gets focus and the keyboard on start. Pressing the
 * keyboard's search key either clears the list when the keyword is empty, or passes the keyword to
 * the list and refreshes it. The keyboard is hidden after each search action.
 */
package com.calnenia.merchant.activity.market;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.market.search.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.KeyboardUtil;
import unnamed.StringUtils;
import unnamed.StringUtils2;

public class SearchActivity extends BaseActivity {
    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public EditText tvkeyword;
    @ViewInject
    public ListView lstdata;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_market_search);
    }

    @Override
    public void initViews() {
        tvkeyword.requestFocus();
        KeyboardUtil.showKeyboard(this, tvkeyword);
    }

    @Override
    public void initListeners() {
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvkeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are ignored, yet the method returns true for every action,
                // so the field never passes them on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final String keyword = StringUtils.getText(SearchActivity.this.tvkeyword);
                    // An empty keyword clears the results instead of running a search with no
                    // keyword.
                    if (StringUtils2.isEmpty(keyword))
                        lstdata.clearData();
                    else {
                        lstdata.setKeyword(keyword);
                        lstdata.refresh();
                    }
                    KeyboardUtil.hideKeyboard(SearchActivity.this);
                }
                return true;
            }
        });
    }
}
