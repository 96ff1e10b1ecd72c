package com.calnenia.merchant.view.course.info.promotion;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.adapterview.MListView;

import unnamed.CoursePromotionItemView;
import unnamed.Notice;
import unnamed.PromotionFooterView;
import unnamed.ResultListener2;

/**
 * Row views for course promotions: every position gets a new CoursePromotionItemView, with no
 * dividers and a PromotionFooterView added after the rows.
 */
public class ListView extends MListView {
    public ListView(Context context, AttributeSet attrs) { super(context, attrs); }
    public ListView(Context context) { super(context); }

    @Override
    public ResultListener2 createItemView(int position, Object data, int type) {
        // This cast throws ClassCastException for data that is not a Notice; null passes.
        Notice promotion = (Notice) data;
        return createAdapter();
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public boolean isDividerEnabled() {
        return false;
    }

    @Override
    public void setupViews() {
        // Base setup runs before the footer is attached. Each call of this method adds one more
        // footer.
        super.setupViews();
        PromotionFooterView footerView = new PromotionFooterView(mContext);
        addFooterView(footerView);
    }

    public ResultListener2 createAdapter() {
        return new CoursePromotionItemView(mContext);
    }
}
