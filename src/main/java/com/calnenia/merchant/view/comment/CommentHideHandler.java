/*
 * Routes the three per-comment actions coming from list rows. Hiding a visible comment first asks
 * for confirmation. Unhiding, pinning and replying go straight to the static helpers on the owning
 * comment list.
 */
package com.calnenia.merchant.view.comment;

import android.view.View;

import com.calnenia.merchant.R;

import unnamed.Comment;
import unnamed.AppUtils2;

public class CommentHideHandler implements ListView.HideListener {

    public final ListView listView;

    public CommentHideHandler(ListView listView) {
        this.listView = listView;
    }

    public void onHide(View v, final Comment comment) {
        // Only a comment that is not yet hidden needs confirmation. Both paths end in hideComment,
        // which sends the inverse of ishide.
        if (comment.ishide == false) {
            AppUtils2.showAlertDialog(ListView.getHostContext(listView), R.string.comment_hide_confirm, new HideConfirmListener(this, comment));
        } else {
            ListView.hideComment(listView, comment);
        }
    }

    public void onToTop(Comment comment) {
        ListView.topComment(listView, comment);
    }

    public void onReply(Comment comment) {
        ListView.replyComment(listView, comment);
    }

}
