package com.dorvavo.framework.widget.layoutview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dorvavo.framework.R;

import unnamed.AppUtils2;

/**
 * Places visible children left to right and wraps to a new row when the next one would overflow
 * the width.
 */
public class WrapViewGroup extends ViewGroup {	
	// 子视图之间的横向和纵向间距
	public int horizontalMargin;
	public int verticalMargin;
	
    public WrapViewGroup(Context context) {
        this(context, null);
    }

    public WrapViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public WrapViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }
    
    public void readAttributes(AttributeSet attrs) {
    	// Both gaps default to 10dp and are overridden by the XML attributes when present.
    	horizontalMargin = AppUtils2.dipToPx(getContext(), 10);
    	verticalMargin = AppUtils2.dipToPx(getContext(), 10);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WrapViewGroup);
        horizontalMargin = (int)a.getDimension(R.styleable.WrapViewGroup_horizontal_margin, horizontalMargin);
        verticalMargin = (int)a.getDimension(R.styleable.WrapViewGroup_vertical_margin, verticalMargin);
        a.recycle();
    }

    @Override public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        int row = 0; // which row lay you view relative to parent
        int lengthX = 0; // right position of child relative to parent
        int lengthY = 0; // bottom position of child relative to parent
        int rowTop = 0; // top position of current row relative to parent
        int rowHeight = 0; // height of the tallest child in current row
        for (int i = 0; i < count; i++) {
            final View child = this.getChildAt(i);
            if(child.getVisibility() == View.GONE) continue;
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            width += horizontalMargin;
            lengthX += width;
            // Each row starts below the tallest child of the previous row plus one vertical margin.
            // The width includes the trailing margin, so wrapping is decided on child plus margin.
            // A child wider than the row is still placed alone.
            if(lengthX > r-l && lengthX > width) {
                row++;
                rowTop += rowHeight + verticalMargin;
                rowHeight = 0;
                lengthX = width;
            }
            rowHeight = Math.max(rowHeight, height);
            lengthY = rowTop + height;
            // The right edge excludes the trailing margin.
            child.layout(lengthX-width, lengthY-height, lengthX-horizontalMargin, lengthY);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int maxWidth = 0;
        int maxHeight = 0;
        int rowHeight = 0;
        int lenghtX = 0;
        int count = getChildCount();
        for(int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if(child.getVisibility() == View.GONE) continue;
            
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int width = child.getMeasuredWidth();
            width += horizontalMargin;
            int height = child.getMeasuredHeight();
            // Uses the same wrap rule as onLayout, so measured rows match laid-out rows.
            if(lenghtX > 0 && lenghtX + width > sizeWidth) {
                // start a new row
                maxWidth = Math.max(maxWidth, lenghtX);
                // Adds the finished row's height plus one margin. The last row's height is added
                // at setMeasuredDimension.
                maxHeight = rowHeight + verticalMargin + maxHeight;
                rowHeight = height;
                lenghtX = width;
            } else {
                rowHeight = Math.max(rowHeight, height);
                lenghtX += width;
            }
        }
        maxWidth = Math.max(maxWidth, lenghtX);
        // EXACTLY takes the given size. Other modes take the content size without clamping to the
        // spec.
        setMeasuredDimension(
                modeWidth == MeasureSpec.EXACTLY?sizeWidth:maxWidth,
                modeHeight == MeasureSpec.EXACTLY?sizeHeight:maxHeight + rowHeight);
    }
}
