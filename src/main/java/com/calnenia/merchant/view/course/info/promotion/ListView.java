/*
 * Supplies promotion rows for a list built on the framework's MListView: every position gets a
 * fresh CoursePromotionItemView. initView adds one PromotionFooterView below the rows, and the
 * list reports type 0 with dividers disabled.
 */
package com.calnenia.merchant.view.course.info.promotion;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.adapterview.MListView;

import unnamed.CoursePromotionItemView;
import unnamed.Notice;
import unnamed.PromotionFooterView;
import unnamed.ResultListener2;

public class ListView extends MListView {
    public ListView(Context context, AttributeSet attrs) { super(context, attrs); }
    public ListView(Context context) { super(context); }

    @Override
    public ResultListener2 createViewHolder(int position, Object data, int type) {
        // Each row's data must be a Notice, since an object of any other type makes this cast
        // throw ClassCastException.
        Notice promotion = (Notice) data;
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

    @Override
    public void initView() {
        // The base initialization runs first, so the footer is added after whatever setup the
        // superclass performs.
        super.initView();
        PromotionFooterView footerView = new PromotionFooterView(context);
        addFooterView(footerView);
    }

    public ResultListener2 createAdapter() {
        return new CoursePromotionItemView(context);
    }
}
