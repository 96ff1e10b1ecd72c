package com.calnenia.merchant.view.comment;

import android.view.View;

import com.calnenia.merchant.R;

import unnamed.Comment;
import unnamed.ToastUtils;

public class CommentHideHandler implements ListView.HideListener {

    public final ListView listView;

    public CommentHideHandler(ListView listView) {
        this.listView = listView;
    }

    /**
     * Hiding a visible comment asks for confirmation first. Unhiding sends the request at once.
     */
    public void onHide(View v, final Comment comment) {
        if (comment.ishide == false) {
            ToastUtils.showAlertDialog(ListView.getHostContext(listView), R.string.comment_hide_confirm, new HideConfirmListener(this, comment));
        } else {
            ListView.hideComment(listView, comment);
        }
    }

}
