/*
 * Shows feedback entries in a pull-to-refresh list loaded through a SearchApi pager. The pager is
 * created once, on first need. setQuery stores its argument in the pager's userId, and setSort
 * stores its argument in the pager's keyword. Every row is a FeedbackItemView sharing one
 * listener.
 */
package com.calnenia.merchant.view.feedback;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.loading.LoadingPullToRefreshListView;

import unnamed.FeedbackItem;
import unnamed.FeedbackItemView;
import unnamed.FeedbackReplyDialog;
import unnamed.PagedLoader;
import unnamed.ReplyRequest;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.SearchApi;

public class ListView extends LoadingPullToRefreshListView {

    public ReplyRequest adapter;

    public SearchApi presenter;

    public FeedbackReplyDialog replyDialog;

    public ListView.ListListener listener = new ListViewListener(this);

    public void setQuery(String query) {
        // createLoader runs first so the pager exists, letting these setters work before the list
        // itself has asked for its loader.
        createLoader();
        presenter.userId = query;
    }

    public void setSort(String sort) {
        createLoader();
        presenter.keyword = sort;
    }

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean hasFooter() {
        return false;
    }

    @Override
    public PagedLoader<FeedbackItem> createLoader() {
        // Later calls return the same instance, so values stored by setQuery and setSort stay on
        // the pager the list uses.
        if (presenter == null) {
            ResultListener listener = null;
            // The context is handed over as the result listener only when it implements
            // ResultListener; otherwise the pager gets null.
            if (context instanceof ResultListener) {
                listener = (ResultListener) context;
            }
            presenter = new SearchApi(listener);
        }
        return presenter;
    }

    @Override
    public ResultListener2 createRequest(int requestType, Object data, int position) {
        FeedbackItem item = (FeedbackItem) data;
        // The row view does not depend on the request type or data, so all rows are alike.
        return createAdapter();
    }

    public ResultListener2 createAdapter() {
        FeedbackItemView listitem = new FeedbackItemView(context);
        listitem.setListener(listener);
        return listitem;
    }

    public interface ListListener {

    }
}
