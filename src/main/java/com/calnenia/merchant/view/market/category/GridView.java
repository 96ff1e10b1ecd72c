/*
 * Shows market categories in a three-column grid that does not scroll. Each cell is a
 * MarketCategoryItemView, and all cells send clicks to one shared forwarding listener. That
 * listener passes the view and its Category to whatever listener setOnItemClickListener stored
 * last. The special height spec in onMeasure makes the grid report the combined height of every
 * row rather than a scrollable window.
 */
package com.calnenia.merchant.view.market.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.calnenia.merchant.R;
import com.dorvavo.framework.widget.adapterview.MGridView;

import unnamed.Category;
import unnamed.MarketCategoryItemView;
import unnamed.ResultListener2;

public class GridView extends MGridView {

    public interface ItemClickListener {
        void onItemClick(View view, Category category);
    }

    /**
     * Every item view gets this one instance. It reads itemClickListener at click time, so a
     * listener set after the cells exist still receives clicks, and clicks made while none is set
     * are dropped.
     */
    public ItemClickListener forwardingListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, Category category) {
            if (itemClickListener != null)
                itemClickListener.onItemClick(view, category);
        }
    };

    public GridView(Context context) {
        super(context);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemClickListener itemClickListener = null;
    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * No footer row is added after the categories.
     */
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
        // Allow the grid to grow to the full height of all its rows
        int newHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 keeps the size within the 30 bits a MeasureSpec holds for size,
        // because the top two bits carry the mode.
        super.onMeasure(widthMeasureSpec, newHeightSpec);
    }

    @Override
    public void initView() {
        super.initView();

        // Dimensions come back as pixel floats and are truncated to int for the spacing setters.
        int xspacing = (int)getResources().getDimension(R.dimen.gridview_h_x_spacing);
        int yspacing = (int)getResources().getDimension(R.dimen.gridview_v_x_spacing);

        setNumColumns(3);
        setStretchMode(android.widget.GridView.STRETCH_COLUMN_WIDTH);
        setHorizontalSpacing(xspacing);
        setVerticalSpacing(yspacing);
        setSelector(R.drawable.gridview_selector);
    }

    /**
     * Every cell gets the same kind of view whatever its position, model or view type. Showing the
     * Category is left to the returned view.
     */
    @Override
    public ResultListener2 createViewHolder(int position, Object model, int modelViewType) {
        return createAdapter();
    }

    public ResultListener2 createAdapter() {
        MarketCategoryItemView itemView = new MarketCategoryItemView(context);
        itemView.setListener(forwardingListener);
        return itemView;
    }
}
