/*
 * Lays out help-center questions in a two-column grid, and every cell shares one click listener. A
 * tap opens QuestionActivity with the grid's whole item list plus the tapped question's id.
 * onMeasure hands the parent a very large AT_MOST height, so the grid measures tall enough for all
 * its rows instead of scrolling on its own.
 */
package com.calnenia.merchant.view.customservice;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.calnenia.merchant.R;
import com.calnenia.merchant.activity.setting.QuestionActivity;
import com.dorvavo.framework.widget.adapterview.MGridView;

import unnamed.HelpCenterInfo;
import unnamed.ResultListener2;
import unnamed.ServiceGridItemView;

/**
 * 客服中心列表 View
 */
public class GridView extends MGridView {

    public GridItemListener listener = new GridItemListener() {
        public void onItemClick(View view, HelpCenterInfo.Question item) {
            Intent intent = new Intent(context, QuestionActivity.class);
            // The full list goes along so the question screen can show every question, with "id"
            // picking the one to start on.
            intent.putExtra("data", getItems());
            intent.putExtra("id", item.id);
            context.startActivity(intent);
        }
    };

    public GridView(Context context) {
        super(context);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface GridItemListener {
        void onItemClick(View view, HelpCenterInfo.Question item);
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
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec, whose top two bits
        // hold the mode; with AT_MOST the grid takes the height of all rows.
        int expandSpe = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpe);
    }

    @Override
    public void initView() {
        super.initView();
        Resources res = getResources();
        int hSpace = (int) res
                .getDimension(R.dimen.gridview_h_spacing);
        int vSpace = (int) res
                .getDimension(R.dimen.gridview_v_spacing);
        // Columns stretch to share the width, and spacing comes from dimension resources converted
        // to whole pixels.
        setNumColumns(2);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setHorizontalSpacing(hSpace);
        setVerticalSpacing(vSpace);
        setSelector(R.drawable.gridview_selector);
    }

    @Override
    public ResultListener2 createViewHolder(int position, Object data, int viewType) {
        return createAdapter();
    }

    public ResultListener2 createAdapter() {
        ServiceGridItemView grditem = new ServiceGridItemView(context);
        grditem.setListener(listener);
        return grditem;
    }
}
