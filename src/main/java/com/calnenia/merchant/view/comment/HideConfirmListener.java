/*
 * Click listener for the hide confirmation dialog. It keeps the comment it was built for and, once
 * confirmed, hides that comment on the handler's list.
 */
package com.calnenia.merchant.view.comment;

import android.view.View;

import unnamed.Comment;

public class HideConfirmListener implements View.OnClickListener {

    public final Comment comment;
    public final CommentHideHandler handler;

    public HideConfirmListener(CommentHideHandler hdr, Comment comment) {
        this.comment = comment;
        this.handler = hdr;
    }

    @Override
    public void onClick(View v) {
        ListView.hideComment(handler.listView, comment);
    }

}
