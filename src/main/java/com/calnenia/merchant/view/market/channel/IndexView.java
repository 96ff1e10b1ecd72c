/*
 * Builds the channel audit screen, with a keyword box above a paged channel list. Pressing the
 * keyboard's search action copies the text into the list's loader, reloads the list and hides the
 * keyboard. bindListener forwards the audit listener to the list's loader, so it needs the
 * injected views to exist first.
 */
package com.calnenia.merchant.view.market.channel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MLayoutView;

import unnamed.KeyboardUtil;
import unnamed.RetailAuditStatus;
import unnamed.StringUtils;

public class IndexView extends MLayoutView {

    public IndexView(Context context) {
        super(context);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.view_market_channel_indexview;
    }

    @ViewInject
    public ListView lstdata;
    @ViewInject
    public EditText tvkeyword;
    public void bindListener(RetailAuditStatus listener) {
        lstdata.setDataListener(listener);
    }

    @Override
    public void onCreated() {
        tvkeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query. Returning true for every action consumes
                // them all, so other editor actions do nothing here.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    String keyword = StringUtils.getText(tvkeyword);
                    lstdata.setKeyword(keyword);
                    lstdata.refresh();
                    KeyboardUtil.hideKeyboard(context);
                }
                return true;
            }
        });
    }

    @Override
    public void onLoadData() {}

    public void refreshData() {
        lstdata.refresh();
    }
}
