/*
 * A grid base class that pages in data with a footer and pauses image fetching during flings. The
 * constructors call initView, which builds the footer and, for list type 0, a LayoutViewAdapter
 * whose layout, view holder and type count come from overridable methods here; initAdapter then
 * attaches that adapter. An internal scroll listener is installed on the base view and passes each
 * event on to any listener set through setOnScrollListener. When scrolling stops with the loading
 * end in view and no load or refresh running, the listener starts loading more. beginLoad and
 * endLoad set the loading and refreshing flags and show or hide the footer.
 */
package com.dorvavo.framework.widget.adapterview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.dorvavo.framework.widget.loading.MFooterBar;

import java.util.ArrayList;

import unnamed.ImageFetcher;
import unnamed.ItemListAdapter2;
import unnamed.LayoutViewAdapter;
import unnamed.ResultListener2;
import unnamed.Showable;

// @formatter:off

public abstract class MGridView <T> extends com.dorvavo.framework.widget.base.MGridView {
    public ItemListAdapter2<T> adapter;
    public boolean loading;
    public Showable footerView;
    public boolean refreshing;
    /**
     * Returns null when there is no adapter; the cast relies on the adapter being the
     * LayoutViewAdapter that list type 0 builds.
     */
    public ArrayList<T> getItems() {
        if(adapter != null) {
            return ((LayoutViewAdapter<T>) adapter).items;
        }
        return null;
    }
    /**
     * Swaps in the given list by reference and redraws; the adapter must already exist.
     */
    public void setItems(ArrayList<T> items) {
        ((LayoutViewAdapter<T>) adapter).items = items;
        ((BaseAdapter) adapter).notifyDataSetChanged();
    }
    /**
     * The result is what the adapter returns from getLayoutId for that item.
     */
    public int getItemType(int position, T data, int t) {
        return 0;
    }
    public int getItemTypeCount() {
        return 1;
    }
    public abstract int getListType();
    public void throwError(String message) {
        throw new RuntimeException(message);
    }
    public ResultListener2<T> createViewHolder(int position, T data, int type) {
        return null;
    }
    public boolean canLoadMore(boolean bottomFlag) {
        return true;
    }
    /**
     * Sets loading, so tryLoadMore and loadMore ignore calls until endLoad. tailFlag true (from
     * loadMore) clears refreshing and hides the footer; false (from tryLoadMore) shows the footer
     * in its animated form and scrolls to it.
     */
    public void beginLoad(boolean tailFlag) {
        loading = true;
        if(tailFlag) {
            refreshing = false;
            hideFooter();
        } else {
            showFooter(true);
        }
    }
    /**
     * repeatFlag true sets refreshing, which stops the scroll listener from starting another load,
     * and shows the footer without scrolling.
     */
    public void endLoad(boolean repeatFlag) {
        loading = false;
        if(repeatFlag) {
            refreshing = true;
            showFooter(false);
        } else {
            hideFooter();
        }
    }
    /**
     * With animateflag true, this calls hide() on the visible footer and scrolls to the loading
     * end: the bottom for orientation 1 and the top otherwise. With false, it calls show().
     */
    public void showFooter(boolean animateflag) {
        if(footerView != null) {
            footerView.setVisibility(View.VISIBLE);
            if(animateflag) {
                footerView.hide();
                if(getOrientation() == 1) {
                    scrollToBottom();
                } else {
                    scrollToTop();
                }
            } else {
                footerView.show();
            }
        }
    }
    public AbsListView.OnScrollListener userScrollListener;
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        userScrollListener = l;
    }
    public AbsListView.OnScrollListener internalScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Image fetching pauses only during a fling and resumes in any other scroll state.
            if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                ImageFetcher.getInstance().setPaused(true);
            } else {
                ImageFetcher.getInstance().setPaused(false);
            }
            // checking step
            if(scrollState == SCROLL_STATE_IDLE && hasFooter()) {
                if(canLoadMore(false) && !loading && !refreshing) {
                    boolean footerSeen = false;
                    // Example: with 30 rows, a last visible position of 29 equals count - 1, so
                    // the bottom has been reached. For orientation 2 the loading end is the top,
                    // at position 0.
                    if(getOrientation() == 1) {
                        footerSeen = view.getLastVisiblePosition() == view.getCount() - 1;
                    } else {
                        footerSeen = view.getFirstVisiblePosition() == 0;
                    }
                    if(footerSeen)
                        tryLoadMore();
                }
            }
            if(userScrollListener != null)
                userScrollListener.onScrollStateChanged(view, scrollState);
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if(userScrollListener != null)
                userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    };
    public boolean hasFooter() {
        return true;
    }
    /**
     * A HeaderViewListAdapter is unwrapped so header and footer rows are not counted; returns 0
     * when there is no adapter.
     */
    public int getDataCount() {
        ListAdapter adapter = getAdapter();
        if(adapter != null) {
            if(adapter instanceof HeaderViewListAdapter) {
                adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            return adapter.getCount();
        }
        return 0;
    }
    // 1 loads more at the bottom, 2 stacks from the bottom and loads more at the top
    public int getOrientation() {
        return 1;
    }
    public MGridView(Context context) {
        this(context, null);
    }
    public MGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initAdapter();
    }
    public MGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        initAdapter();
    }
    public Showable createFooter() {
        MFooterBar footer = new MFooterBar(context);
        return footer;
    }
    public void initView() {
        // initialize the appearance
        setCacheColorHint(0);
        setSelector(new ColorDrawable(0));
        // Stacking from the bottom with the normal transcript mode keeps the view at the newest
        // rows at the bottom as data arrives.
        if(getOrientation() == 2) {
            setStackFromBottom(true);
            setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
        }
        if(hasFooter()) {
            footerView = createFooter();
            footerView.setVisibility(View.GONE);
            if(isFooterWrapped()) {
                RelativeLayout footer = new RelativeLayout(getContext());
                footer.addView((View) footerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            }
            getOrientation();
        }
        // Calls super so the internal listener is installed directly instead of being stored as
        // the user listener by the override above.
        super.setOnScrollListener(internalScrollListener);
        // initialize adapter according list type
        switch (getListType()) {
            case 0:
                adapter = new LayoutViewAdapter<T>(context) {
                    @Override
                    public int getLayoutId(int position, T data, int type) {
                        return MGridView.this.getItemType(position, data, type);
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
                break;
            default:
                throwError("getListViewType() return invalid value");
                break;
        }
   }

    public boolean isFooterWrapped(){
        return false;
    }

    public void refresh() {
        if(adapter != null)
            ((BaseAdapter) adapter).notifyDataSetChanged();
    }
    public void initAdapter() {
        this.setAdapter(adapter);
    }
    /**
     * 是否已经在加载
     */
    public boolean isLoading() {
        return loading;
    }
    /**
     * Called from the scroll listener; passes false to canLoadMore and beginLoad, so the footer is
     * shown in its animated form.
     */
    public void tryLoadMore() {
        if(loading)
            return;
        if(!canLoadMore(false))
            return;
        beginLoad(false);
    }
    public void hideFooter() {
        if(footerView != null)
            footerView.setVisibility(View.GONE);
    }
    /**
     * Explicit trigger; passes true, which hides the footer and clears refreshing.
     */
    public void loadMore() {
        if(loading)
            return;
        if(!canLoadMore(true))
            return;
        beginLoad(true);
    }
}
// @formatter:on
