/*
 * Generic list view that builds its own LayoutViewAdapter in the constructor and keeps the items
 * in it. Subclasses shape the list by overriding hooks: header and empty layouts, selectability,
 * dividers, item types, and createViewHolder for row views; add, remove and reload all end in
 * notifyDataSetChanged. On attach it adds the empty view and, by default, reloads.
 */
package com.dorvavo.framework.widget.adapterview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

import unnamed.ItemListAdapter2;
import unnamed.LayoutViewAdapter;
import unnamed.ResultListener2;
import unnamed.ViewTypeProvider;

/**
 * List twin of MGridView for lists whose items are set in code: rows come from
 * createViewHolder, the view type from getItemType.
 */
public abstract class MListView<T> extends com.dorvavo.framework.widget.base.MListView {

    public ItemListAdapter2<T> adapter;

    public MListView(Context context) {
        this(context, null);
    }

    /**
     * initView runs inside the constructor, before subclass fields are set.
     */
    public MListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        // setAdapter must follow initView, which is where the adapter field is assigned.
        setAdapter(adapter);
    }

    public ArrayList<T> getItems() {
        // The cast holds because initView always builds a LayoutViewAdapter.
        return ((LayoutViewAdapter<T>) adapter).items;
    }

    public void setItems(ArrayList<T> items) {
        ((LayoutViewAdapter<T>) adapter).setItems(items);
    }

    public void addItem(T item) {
        // Adding to a list with no items yet installs a fresh ArrayList first.
        if (getItems() == null) {
            setItems(new ArrayList<T>());
        }
        getItems().add(item);
        refresh();
    }

    public void removeItem(T item) {
        // ArrayList.remove drops the first equal item; the list is refreshed only when one was
        // removed.
        if (getItems() != null && getItems().remove(item)) {
            refresh();
        }
    }

    public void refresh() {
        ((BaseAdapter) adapter).notifyDataSetChanged();
    }

    public void reload() {
        refresh();
    }

    /**
     * An item that provides its own view type (ViewTypeProvider) gets it; others the default.
     */
    public int getItemType(int position, T data, int typeCount) {
        // Items implementing ViewTypeProvider pick their own type; all others get
        // getDefaultItemType, 0 here.
        return data instanceof ViewTypeProvider ? ((ViewTypeProvider) data).getItemViewType() : getDefaultItemType();
    }

    public int getDefaultItemType() {
        return 0;
    }

    public int getItemTypeCount() {
        return 1;
    }

    // only list type 0 (LayoutViewAdapter) exists
    public int getListType() {
        return 0;
    }

    // no load-more footer in this list
    public boolean hasFooter() {
        return false;
    }

    public boolean isItemSelectable() {
        return true;
    }

    public boolean isDividerEnabled() {
        return true;
    }

    public int getHeaderLayout() {
        return 0;
    }

    public int getEmptyViewLayout() {
        return 0;
    }

    public boolean isAutoLoad() {
        return true;
    }

    public ResultListener2<T> createViewHolder(int position, T data, int type) {
        return null;
    }

    public void initView() {
        // Transparent cache hint, so the list's own background shows while scrolling.
        setCacheColorHint(0);
        if (!isItemSelectable()) {
            // Non-selectable lists get a transparent selector, so taps show no highlight.
            setSelector(new ColorDrawable(0));
        }
        if (!isDividerEnabled()) {
            setDividerHeight(0);
        }
        if (getHeaderLayout() != 0) {
            // The header is added before the constructor's setAdapter call.
            addHeaderView(inflate(context, getHeaderLayout(), null));
        }
        if (getListType() != 0) {
            // Any list type other than 0 stops construction with an exception.
            throw new RuntimeException("getListType() return invalid value");
        }
        adapter = new LayoutViewAdapter<T>(context) {
            @Override
            public int getLayoutId(int position, T data, int type) {
                return getItemType(position, data, type);
            }

            @Override
            public ResultListener2<T> createItemView(int position, T data, int type) {
                return createViewHolder(position, data, type);
            }

            @Override
            public int getViewTypeCount() {
                return getItemTypeCount();
            }
        };
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The getEmptyView() check keeps a re-attach from adding a second empty view; a parent
        // that is not a ViewGroup gets none.
        if (getEmptyViewLayout() != 0 && getEmptyView() == null && getParent() instanceof ViewGroup) {
            View empty = inflate(context, getEmptyViewLayout(), null);
            ((ViewGroup) getParent()).addView(empty);
            setEmptyView(empty);
        }
        if (isAutoLoad()) {
            // Reloads on every attach while isAutoLoad is true, which is the default.
            reload();
        }
    }
}
