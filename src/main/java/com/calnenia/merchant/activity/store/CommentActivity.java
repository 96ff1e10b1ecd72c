/*
 * Shows a comment list filtered by a search keyword and two drop-down filters, one for hide status
 * and one for top status. Each filter button stores its current choice as an integer tag, or a
 * null tag for "all", and its label shows that choice. The search action on the keyboard or a pick
 * in either menu calls search. search reads both tags and the trimmed keyword, passes them to
 * lstdata, refreshes the list and hides the keyboard. Each menu is built on its first tap and
 * reused after that.
 */
package com.calnenia.merchant.activity.store;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.calnenia.merchant.R;
import com.calnenia.merchant.view.comment.ListView;
import com.dorvavo.framework.activity.BaseActivity;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.TitleBar;

import unnamed.Comment;
import unnamed.CommentDialog;
import unnamed.CommentTopMenu;
import unnamed.KeyboardUtil;

public class CommentActivity extends BaseActivity {

    @ViewInject
    public TitleBar titlebar;
    @ViewInject
    public EditText tvkeyword;
    @ViewInject
    public TextView btnhide;
    @ViewInject
    public TextView btntop;
    @ViewInject
    public ListView lstdata;

    /**
     * Built on the first tap of btntop and kept, so its listener is attached only once.
     */
    public CommentTopMenu topMenu;
    /**
     * Built on the first tap of btnhide and kept, like topMenu.
     */
    public CommentDialog hideMenu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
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
                    search(CommentActivity.this);
                }
                // Returning true consumes every editor action, not only search. The IME's default
                // handling is skipped for all of them.
                return true;
            }
        });

        btnhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hideMenu == null){
                    hideMenu = new CommentDialog(CommentActivity.this);
                    hideMenu.listener = new CommentDialog.CommentPopupListener() {
                        public void onSelected(View anchor, Comment.CommentHide hide) {
                            // A null choice means no filter. Clearing the tag makes search pass
                            // null as the hide status.
                            if (hide == null){
                                btnhide.setTag(null);
                                btnhide.setText(R.string.comment_hide_all);
                            }else {
                                // The tag holds the enum's integer value, and search turns it back
                                // into a CommentHide through fromValue. For example, a value of 2
                                // is stored, read as "2", parsed to 2 and mapped back.
                                btnhide.setTag(hide.getValue());
                                btnhide.setText(hide.toString());
                            }
                            search(CommentActivity.this);
                        }
                    };
                }
                // The same popup instance is shown again under btnhide on each tap.
                hideMenu.showAsDropDown(btnhide);
            }
        });

        btntop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (topMenu == null){
                    topMenu = new CommentTopMenu(CommentActivity.this);
                    topMenu.listener = new CommentTopMenu.Listener() {
                        public void onSelected(View anchor, Comment.CommentTop top) {
                            if (top == null){
                                btntop.setTag(null);
                                btntop.setText(R.string.comment_top_all);
                            }else {
                                // Same tag round trip as btnhide, here decoded with
                                // CommentTop.fromValue.
                                btntop.setTag(top.getValue());
                                btntop.setText(top.toString());
                            }
                            search(CommentActivity.this);
                        }
                    };
                }
                topMenu.showAsDropDown(btntop);
            }
        });
    }

    /**
     * Rebuilds the whole filter from the current widget state, not just the part that changed.
     * Every trigger therefore applies the keyword and both filters together. A button with no tag
     * gives null for its filter.
     */
    public static void search(CommentActivity ac){
        Comment.CommentHide hidestatus = null;
        if (ac.btnhide.getTag() != null){
            hidestatus = Comment.CommentHide.fromValue(Integer.parseInt(ac.btnhide.getTag().toString()));
        }
        Comment.CommentTop topstatus = null;
        if (ac.btntop.getTag() != null){
            topstatus = Comment.CommentTop.fromValue(Integer.parseInt(ac.btntop.getTag().toString()));
        }

        // Trimmed, so a blank box sends an empty keyword.
        String keyword = ac.tvkeyword.getText().toString().trim();
        ac.lstdata.setFilter(keyword, hidestatus, topstatus);
        // setFilter must run before refresh so the reload uses the new parameters.
        ac.lstdata.refresh();
        KeyboardUtil.hideKeyboard(ac);
    }
}
