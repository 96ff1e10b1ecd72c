/*
 * Lays out one view per adapter position in a horizontal LinearLayout inside a scroll view.
 * Changes and invalidations of the adapter reach the DataSetObserver, which calls fillRow() to
 * bring the row in line with the adapter's count, reusing the child at each index as the convert
 * view. init() must run before setAdapter(), because fillRow() needs the row.
 */
package com.dorvavo.framework.widget.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling row of all the views of a ListAdapter, rebuilt whenever the adapter's
 * data changes.
 */
public class MHorizontalListView extends HorizontalScrollView {

    public Context context;
    public LinearLayout row;
    public ListAdapter listAdapter;

    public DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillRow();
        }

        @Override
        public void onInvalidated() {
            fillRow();
        }
    };

    public MHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MHorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void init() {
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Not called by the constructors; a HorizontalScrollView takes one direct child, so init()
        // must run only once. WRAP_CONTENT lets the row grow wider than the scroll view.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter is unregistered so its changes no longer rebuild this row.
        if (listAdapter != null) {
            listAdapter.unregisterDataSetObserver(observer);
        }
        listAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillRow();
    }

    public ListAdapter getAdapter() {
        return listAdapter;
    }

    public void fillRow() {
        // A null adapter counts as 0, which removes every child.
        int count = listAdapter == null ? 0 : listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            if (i < row.getChildCount()) {
                View child = row.getChildAt(i);
                View view = listAdapter.getView(i, child, row);
                // A new view replaces the child at the same index; a reused one stays in place.
                if (view != child) {
                    row.removeViewAt(i);
                    row.addView(view, i);
                }
            } else {
                row.addView(listAdapter.getView(i, null, row));
            }
        }
        if (row.getChildCount() > count) {
            // Drops surplus children, e.g. 5 children and count 3 removes 2 starting at index 3.
            row.removeViews(count, row.getChildCount() - count);
        }
    }
}
