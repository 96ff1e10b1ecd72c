/*
 * A horizontal list base class whose constructors call initView and then initAdapter. initView
 * turns on only the horizontal scroll bar, runs the base class init and, for list type 0, builds a
 * LayoutViewAdapter; initAdapter then attaches it. The adapter takes its layout id for every item
 * from getDataCount and each item view from createViewHolder, both of which subclasses can
 * override here.
 */
package com.dorvavo.framework.widget.adapterview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.AbsListView;

import unnamed.ImageFetcher;
import unnamed.ItemListAdapter2;
import unnamed.LayoutViewAdapter;
import unnamed.ResultListener2;

// @formatter:off
public abstract class MHorizontalListView<T> extends com.dorvavo.framework.widget.base.MHorizontalListView
{
    public ItemListAdapter2<T> adapter;

    /**
     * This value is passed through as the adapter's layout id for every item.
     */
    public int getDataCount() {
        return  0;
    };
    public int getItemTypeCount()
    {
        return 1;
    }

    public abstract int getListType();

    public void throwError(String message)
    {
        throw new RuntimeException(message);
    }

    /**
     * Takes no position or data, so every item gets its holder from the same argument-free call;
     * returns null by default.
     */
    public ResultListener2 createViewHolder()
    {
        return null;
    };

    public AbsListView.OnScrollListener userScrollListener;
    // created on construction but never attached to the list
    private AbsListView.OnScrollListener internalScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // True only for SCROLL_STATE_FLING, so any other state resumes fetching.
            ImageFetcher.getInstance().setPaused(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING);

            if(userScrollListener != null) {
                userScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if(userScrollListener != null) {
                userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    /**
     * Only constructors that take attributes exist, so this view is built with an AttributeSet.
     */
    public MHorizontalListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
        initAdapter();
    }

    public MHorizontalListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView();
        initAdapter();
    }

    public void initView()
    {
        // initialize function setting
        setHorizontalScrollBarEnabled(true);
        setVerticalScrollBarEnabled(false);
        // The base class init runs before the adapter is built.
        init();
        // initialize adapter according list type
        switch (getListType())
        {
            case 0:
                adapter = new LayoutViewAdapter<T>(context)
                {
                    @Override
                    public int getLayoutId(int position, T data, int type)
                    {
                        return getDataCount();
                    }

                    @Override
                    public ResultListener2<T> createItemView(int position, T data, int type)
                    {
                        return createViewHolder();
                    }

                    // These extra adapter methods report no menu, disabled items and no open or
                    // close interpolators.
                    public ResultListener2<T> createMenuView(int position, T data, int type) {
                        return null;
                    }

                    public boolean hasMenu()
                    {
                        return false;
                    }

                    public boolean isItemEnabled(int position) {
                        return false;
                    }

                    public Interpolator getOpenInterpolator() {
                        return null;
                    }

                    public Interpolator getCloseInterpolator() {
                        return null;
                    }

                    @Override
                    public int getViewTypeCount()
                    {
                        return getItemTypeCount();
                    }
                };
                break;
            default:
                // Any list type other than 0 throws a RuntimeException during construction.
                throwError("getListViewType() return invalid value");
                break;
        }
    }

    public void initAdapter()
    {
        this.setAdapter(adapter);
    }
}
// @formatter:on
