/*
 * Supplies chapter rows for a list built on the framework's MListView: every position gets a fresh
 * ChapterItemView from createAdapter. It reports list type 0 and disables dividers.
 */
package com.calnenia.merchant.view.course.info.chapter;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.adapterview.MListView;

import unnamed.ChapterItemView;
import unnamed.CourseChapter;
import unnamed.ResultListener2;

public class ListView extends MListView {
    public ListView(Context context, AttributeSet attrs) { super(context, attrs); }
    public ListView(Context context) { super(context); }

    @Override
    public ResultListener2 createViewHolder(int position, Object data, int type) {
        // Each row's data must be a CourseChapter, since an object of any other type makes this
        // cast throw ClassCastException.
        CourseChapter chapter = (CourseChapter) data;
        return createAdapter();
    }

    @Override
    public int getListType() {
        return 0;
    }

    @Override
    public boolean isDividerEnabled() {
        return false;
    }

    public ResultListener2 createAdapter() {
        return new ChapterItemView(context);
    }
}
