/*
 * Shows question groups as a single-type list whose rows all share itemListener. A tap first marks
 * that group selected, scrolls to it and refreshes the list, and only then passes the tap to the
 * outer listener. selectItem can also be called directly to highlight a group without notifying
 * anyone.
 */
package com.calnenia.merchant.view.customservice.question.left;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorvavo.framework.widget.adapterview.MListView;

import java.util.ArrayList;

import unnamed.HelpCenterInfo;
import unnamed.QuestionLeftItemView;
import unnamed.ResultListener2;

public class ListView extends MListView {

    /**
     * Outer listener set by the host; it may stay null, in which case taps only update the
     * selection.
     */
    public OnItemSelectListener listener;

    public OnItemSelectListener itemListener = new OnItemSelectListener() {

        @Override
        public void onItemSelected(View view, HelpCenterInfo.Question item) {
            selectItem(item.id);
            if (listener != null) {
                // The outer listener runs after the selection flags are updated, so it sees the
                // new state.
                listener.onItemSelected(view, item);
            }
        }
    };

    public ListView(Context context) {
        super(context);
    }

    public ListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemTypeCount() {
        return 1;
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
    public ResultListener2 createViewHolder(int position, Object data, int viewType) {
        return createAdapter();
    }

    public ResultListener2 createAdapter() {
        QuestionLeftItemView lstitem = new QuestionLeftItemView(context);
        lstitem.setListener(itemListener);
        return lstitem;
    }

    /**
     * Each item's selected flag is rewritten, so only rows whose id matches end up selected. For
     * example, with ids a, b, c, selectItem("b") gives false, true, false and calls
     * setSelection(1). refresh runs even when there are no items.
     */
    public void selectItem(String id) {
        ArrayList<HelpCenterInfo.Question> items = getItems();
        if (items != null) {
            for (int i = 0; i < items.size(); ++i) {
                // Every item needs a non-null id here.
                if (items.get(i).id.equals(id)) {
                    items.get(i).selected = true;
                    setSelection(i);
                } else {
                    items.get(i).selected = false;
                }
            }
        }
        refresh();
    }

    public interface OnItemSelectListener {
        void onItemSelected(View view, HelpCenterInfo.Question item);
    }
}
