/*
 * Lays out image URLs in a five-column grid, and every cell shares one listener. A tap opens
 * ZoomImageActivity with all of the grid's URLs and the position of the tapped one. onMeasure
 * passes a very large AT_MOST height, so the grid grows to fit every row rather than scrolling
 * inside its parent.
 */
package com.calnenia.merchant.view.feedback;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import com.calnenia.merchant.R;
import com.dorvavo.framework.activity.ZoomImageActivity;
import com.dorvavo.framework.widget.adapterview.MGridView;

import java.util.ArrayList;

import unnamed.ImageItemView;
import unnamed.ResultListener2;

public class GridView extends MGridView {

    public GridView(Context context) {
        super(context);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface GridListener {
        void onItemClick(String url);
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
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry next to its two mode
        // bits.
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
        // Five equal columns stretch to fill the width, with spacing taken from dimension
        // resources.
        setNumColumns(5);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        setHorizontalSpacing(hSpace);
        setVerticalSpacing(vSpace);
        setSelector(R.drawable.gridview_selector_empty);
    }

    @Override
    public ResultListener2 createViewHolder(int position, Object data, int viewType) {
        return createAdapter();
    }

    /**
     * A tapped picture opens the zoom viewer on all of this grid's pictures.
     */
    public GridListener listener = new GridListener() {
        @Override
        public void onItemClick(String url) {
            // The grid's items are taken to be URL strings.
            ArrayList<String> items = getItems();
            Intent intent = new Intent(context, ZoomImageActivity.class);
            intent.putExtra("intent_url", items.toArray(new String[items.size()]));
            // indexOf returns the first matching position, so with items u1, u2, u1, tapping the
            // third cell opens the viewer at index 0.
            intent.putExtra("intent_index", items.indexOf(url));
            context.startActivity(intent);
        }
    };

    public ResultListener2 createAdapter() {
        // Each cell is a new ImageItemView wired to the shared listener.
        ImageItemView grditem = new ImageItemView(context);
        grditem.setListener(listener);
        return grditem;
    }
}
