/*
 * Shows the session's stores in a two-column grid and adds an "add" tile while the user owns fewer
 * stores than the session's store_maxnum. setItems rebuilds the list on every call and passes it
 * to the adapter. Each cell is a new StoreItemView wired to proxyListener, which forwards clicks
 * to whatever listener setListener last stored.
 */
package com.calnenia.merchant.view.storeinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

import com.calnenia.merchant.R;
import com.dorvavo.framework.widget.adapterview.MGridView;

import java.util.ArrayList;

import unnamed.LayoutViewAdapter;
import unnamed.ResultListener2;
import unnamed.StoreItemView;
import unnamed.Store;
import unnamed.UserSession;

public class GridView extends MGridView {

    @Override
    public void setItems(ArrayList items) {

        // Null becomes an empty list, so the add tile can still appear. The grid works on a copy,
        // so the add tile never enters the caller's list (the session's stores).
        items = items == null ? new ArrayList() : new ArrayList(items);
        // Strips any add tile already present, walking backwards so removals don't shift unvisited
        // indices. Repeated calls therefore never stack add tiles.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (((Store) items.get(i)).isAddItem()) {
                items.remove(i);
            }
        }

        // Only stores with is_owner == 1 count toward the limit, so stores the user does not own
        // never hide the add tile.
        int ownerNum = 0;
        for (int j = 0; j < items.size(); j++) {
            if (((Store) items.get(j)).is_owner == 1) {
                ownerNum++;
            }
        }

        // The comparison is strict. With 2 owned stores and store_maxnum 2 there is no tile, and
        // with store_maxnum 3 the tile is added at the end.
        if (ownerNum < UserSession.get().store_maxnum) {
            items.add(Store.newAddItem());
        }
        ((LayoutViewAdapter) adapter).setItems(items);
        ((BaseAdapter) adapter).notifyDataSetChanged();

    }

    public ItemClickListener listener = null;

    public void setListener(ItemClickListener callback) {
        listener = callback;
    }

    /**
     * Cells keep this fixed proxy rather than the listener itself, so a setListener call after
     * cells exist still applies. With no listener, clicks are dropped.
     */
    public ItemClickListener proxyListener = new ItemClickListener() {

        @Override
        public void onItemClick(View view, Store item) {
            if (listener != null) {
                listener.onItemClick(view, item);
            }
        }
    };

    public interface ItemClickListener {

        void onItemClick(View view, Store newItem);
    }

    public GridView(Context context) {
        super(context);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getListType() {
        return 0;
    }

    @Override
    public boolean hasFooter() {
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        int space_h =(int) getResources().getDimension(R.dimen.gridview_h_spacing);
        int space_v =(int) getResources().getDimension(R.dimen.gridview_v_spacing);


        // The column count is fixed at 2, and spacing comes from dimension resources read just
        // above.
        setNumColumns(2);

        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);//设置拉伸模式
        setHorizontalSpacing(space_h);//设置项目之间水平间距
        setVerticalSpacing(space_v);//设置项目之间垂直间距
        setSelector(R.drawable.gridview_selector);
    }

    @Override
    public ResultListener2 createViewHolder(int position, Object data, int itemViewType) {
        Store item = (Store) data;
        // Every position gets a new StoreItemView, whatever the data or itemViewType, including
        // the add tile.
        return createAdapter();
    }

    public ResultListener2 createAdapter() {
        StoreItemView itemView = new StoreItemView(context);
        itemView.setListener(proxyListener);
        return itemView;
    }
}
