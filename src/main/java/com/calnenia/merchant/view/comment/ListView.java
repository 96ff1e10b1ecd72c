/*
 * Pull-to-refresh list of comments. Pages load through a lazily built ArticleListRequest, filtered
 * by keyword and by hide and top flags. Every row reports its actions to one shared
 * CommentHideHandler, which calls back into the static hideComment, topComment and replyComment
 * helpers. Those helpers share one lazily created CommentHidePresenter per list and one reused
 * reply dialog. setKeyword and setFilter call createLoader first, so the presenter exists before
 * its fields are written.
 */
package com.calnenia.merchant.view.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.ArticleListRequest;
import unnamed.Comment;
import unnamed.CommentHideCallback;
import unnamed.CommentHidePresenter;
import unnamed.CommentTopCallback;
import unnamed.CommentReplyRequest;
import unnamed.CommentListItemView;
import unnamed.CommentReplyDialog;
import unnamed.PageHost;
import unnamed.PagedLoader;
import unnamed.ResultListener2;

public class ListView extends LoadingPullToRefreshListView {

    /**
     * Created on the first createLoader call and kept afterwards; setKeyword and setFilter change
     * its filter fields in place.
     */
    public ArticleListRequest presenter;

    public interface HideListener {
        void onHide(View v, Comment comment);

        void onToTop(Comment comment);

        void onReply(Comment comment);
    }

    /**
     * Built during field initialization with this list, so every row that createAdapter makes
     * reports to the same handler.
     */
    public HideListener hideListener = new CommentHideHandler(this);

    public CommentHidePresenter hidePresenter;

    public CommentReplyDialog replyDialog;

    public CommentReplyRequest replyRequest;

    public void setKeyword(String keyword) {
        // Writes the keyword into the presenter's userId field; setFilter is the method that fills
        // presenter.keyword.
        createLoader();
        presenter.userId = keyword;
    }

    /**
     * Last hide filter given to setFilter; it stays null when no hide filter was chosen.
     */
    public Comment.CommentHide filterType;
    
    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(String keyword, Comment.CommentHide hideFlag, Comment.CommentTop topFlag) {
        createLoader();
        filterType = hideFlag;
        presenter.keyword = keyword;
        // A null flag is sent as -1, otherwise the enum's numeric value; the top flag below
        // follows the same rule.
        presenter.hideFlag = hideFlag == null ? -1 : hideFlag.getValue();
        presenter.topFlag = topFlag == null ? -1 : topFlag.getValue();
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return false;
    }

    @Override
    public PagedLoader<Comment> createLoader() {
        if (presenter == null) {
            Context ctx = context;
            // The loader receives the context as a PageHost only when it implements that
            // interface; otherwise it receives null.
            PageHost host = (ctx instanceof PageHost) ? (PageHost) ctx : null;
            presenter = new ArticleListRequest(host);
        }
        return presenter;
    }

    public ResultListener2 createAdapter() {
        CommentListItemView itemView = new CommentListItemView(context);
        itemView.setClickListener(hideListener);
        return itemView;
    }

    @Override
    public ResultListener2 createRequest(int position, Object model, int type) {
        return createAdapter();
    }

    public static void hideComment(ListView listView, Comment comment) {
        // The presenter is built once per list and shared with topComment, so whichever action
        // runs first creates it.
        if (listView.hidePresenter == null) {
            Context ctx = listView.context;
            PageHost host = (ctx instanceof PageHost) ? (PageHost) ctx : null;
            listView.hidePresenter = new CommentHidePresenter(host);
        }
        listView.showLoading();
        // Sends the inverse of comment.ishide, so the same call hides a visible comment and
        // unhides a hidden one. Loading is shown first, and CommentHideCallback receives the list
        // and the comment for the response.
        listView.hidePresenter.setHidden(comment.id, !comment.ishide, new CommentHideCallback(listView, comment));
    }

    /**
     * Requests the opposite of comment.istop, so the same call both pins and unpins.
     */
    public static void topComment(ListView listView, Comment comment) {
        if (listView.hidePresenter == null) {
            Context ctx = listView.context;
            PageHost host = (ctx instanceof PageHost) ? (PageHost) ctx : null;
            listView.hidePresenter = new CommentHidePresenter(host);
        }
        listView.showLoading();
        listView.hidePresenter.setTop(comment.id, !comment.istop, new CommentTopCallback(listView, comment));
    }

    /**
     * Opens the reply bar for one comment; the dialog is created once and reused.
     */
    public static void replyComment(ListView listView, Comment comment) {
        if (listView.replyDialog == null) {
            listView.replyDialog = new CommentReplyDialog(listView.context);
        }
        // The list and comment are reassigned on every call because one dialog instance serves
        // every comment.
        listView.replyDialog.listView = listView;
        listView.replyDialog.comment = comment;
        listView.replyDialog.show();
    }

    // Expose the host context to helper classes outside the view hierarchy
    public static Context getHostContext(ListView listView) {
        return listView.context;
    }

    /**
     * This accessor and those below return the same context field as getHostContext.
     */
    public static Context getPanelContext(ListView listView) {
        return listView.context;
    }

    public static Context getListContext(ListView listView) {
        return listView.context;
    }

    public static Context getWindowContext(ListView listView) {
        return listView.context;
    }

    public static Context getActiveContext(ListView listView) {
        return listView.context;
    }

    public static Context getDisplayContext(ListView listView) {
        return listView.context;
    }
}
