/*
 * Lists question items under their group headers using two row types. It is kept in step with a
 * separate group list in both directions. When a scroll comes to rest, the group id of the first
 * visible row is reported through ScrollListener. selectGroup jumps the list to the first row of a
 * given group.
 */
package com.calnenia.merchant.view.customservice.question;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.dorvavo.framework.widget.adapterview.MListView;

import java.util.ArrayList;

import unnamed.HelpCenterInfo;
import unnamed.QuestionGroupItemView;
import unnamed.QuestionItemView;
import unnamed.ResultListener2;

public class ListView extends MListView {

    /**
     * Optional; while it is null, scroll stops are not reported.
     */
    public ScrollListener listener;

    public ListView(Context context) {
        super(context);
    }

    public ListView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemTypeCount() {
        // The two types match createAdapterForType: type 1 is a group header, and any other type
        // is a question row.
        return 2;
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    @Override
    public int getListType() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                        if (listener != null) {
                            ArrayList<HelpCenterInfo.Question.QuestionItem> items = getItems();
                            if (items != null) {
                                // The first visible row may be a header or a question; either way
                                // its groupid is what gets reported.
                                String selectId = items.get(getFirstVisiblePosition()).groupid;
                                // sync the group list of the question screen with the first visible item
                                listener.onGroupVisible(selectId);
                            }
                        }
                        break;
                    }
                }
            }

            // Only the idle state is acted on, so a group is reported once per scroll rather than
            // on every scroll frame.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * This scans from the top and stops at the first match. For example, with groups A, A, B, B,
     * selectGroup("B") calls setSelection(2). With no match or no items, nothing moves.
     */
    public void selectGroup(String groupid) {
        ArrayList<HelpCenterInfo.Question.QuestionItem> items = getItems();
        if (items != null) {
            for (int i = 0; i < items.size(); ++i) {
                // Every item needs a non-null groupid, since equals is called on it.
                if (items.get(i).groupid.equals(groupid)) {
                    setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public ResultListener2 createViewHolder(int position, Object data, int viewType) {
        return createAdapterForType(viewType);
    }

    public ResultListener2 createAdapterForType(int viewType) {
        if (viewType == 1) {
            return new QuestionGroupItemView(context);
        } else {
            return new QuestionItemView(context);
        }
    }

    public interface ScrollListener {
        void onGroupVisible(String groupid);
    }
}
