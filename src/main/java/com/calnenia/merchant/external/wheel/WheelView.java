/*
 * Draws a vertical picker wheel from an ObjectArrayAdapter. Item views live in a LinearLayout that
 * is never added as a child: onMeasure fills it around the current item to size the wheel, and
 * onDraw rebuilds it to cover the visible range, paints it shifted so the current item is
 * centered, then draws the two selection lines. Touch goes to WheelTouchHandler, whose
 * ScrollCallback feeds pixel distances into doScroll, which turns whole items scrolled into
 * setCurrentItem calls that notify the change listeners, keeping the remainder in scrollingOffset.
 */
package com.calnenia.merchant.external.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.calnenia.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.IndexRange;
import unnamed.ObjectArrayAdapter;
import unnamed.ViewRecycler;
import unnamed.WheelChangeListener;
import unnamed.WheelTouchHandler;

/**
 * Wheel picker: the items of an ObjectArrayAdapter on a vertical wheel, the current one in the
 * middle between two lines. Dragging and flinging go through WheelTouchHandler.
 */
public class WheelView extends View {
    /**
     * Index shown in the middle; -1 after setViewAdapter until setCurrentItem picks one, and
     * onDraw draws nothing while it is negative.
     */
    public int currentItem = 0;
    public int visibleItems = 5;
    /**
     * Pixel height of one item, cached by getItemHeight once a measured child gives a nonzero
     * value.
     */
    public int itemHeight = 0;
    public boolean isCyclic = false;
    public boolean scrollingPerformed;
    /**
     * Pixels the content is shifted from the centered position of currentItem; a positive value
     * shows earlier items.
     */
    public int scrollingOffset;
    public WheelTouchHandler touchHandler;
    public LinearLayout itemsLayout;
    /**
     * Item index of the first child in itemsLayout; on a cyclic wheel it may lie outside
     * 0..count-1.
     */
    public int firstItem;
    public ObjectArrayAdapter viewAdapter;
    public ViewRecycler recycle = new ViewRecycler(this);
    public List<WheelChangeListener> changingListeners = new ArrayList<WheelChangeListener>();
    public Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchHandler = new WheelTouchHandler(context, new ScrollCallback(this));
        linePaint.setColor(context.getResources().getColor(R.color.widget_wheel_line_border));
        linePaint.setStrokeWidth(2);
    }

    /**
     * Receives the scroll distances of the touch handler.
     */
    public static class ScrollCallback implements WheelTouchHandler.WheelScrollCallback {
        public final WheelView this$0;

        public ScrollCallback(WheelView view) {
            this$0 = view;
        }

        public void onScroll(int distance) {
            this$0.doScroll(distance);
            int height = this$0.getHeight();
            // Caps the offset at one view height and stops the fling: height 300 and offset 450
            // become 300.
            if (Math.abs(this$0.scrollingOffset) > height) {
                this$0.scrollingOffset = this$0.scrollingOffset > 0 ? height : -height;
                this$0.touchHandler.scroller.forceFinished(true);
            }
        }
    }

    public static void setScrolling(WheelView view, boolean scrolling) {
        view.scrollingPerformed = scrolling;
    }

    public void onScrollingStarted() {
        invalidate();
    }

    public void onScrollingFinished() {
        invalidate();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public ObjectArrayAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * A new adapter has no current item until setCurrentItem picks one.
     */
    public void setViewAdapter(ObjectArrayAdapter adapter) {
        viewAdapter = adapter;
        currentItem = -1;
        scrollingOffset = 0;
        if (itemsLayout != null) {
            itemsLayout.removeAllViews();
        }
        requestLayout();
        invalidate();
    }

    public void addChangingListener(WheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.items.length;
    }

    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!isCyclic) {
                return;
            }
            // Wraps into range on a cyclic wheel: with 5 items, -1 becomes 4 and 7 becomes 2.
            index = (index % count + count) % count;
        }
        if (index != currentItem) {
            // The offset was relative to the old item, so it is reset; doScroll saves and restores
            // its own value around this call.
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            for (WheelChangeListener listener : changingListeners) {
                listener.onScroll(this, old, currentItem);
            }
            invalidate();
        }
    }

    public int getItemHeight() {
        if (itemHeight != 0) {
            return itemHeight;
        }
        if (itemsLayout != null && itemsLayout.getChildAt(0) != null) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            return itemHeight;
        }
        // Before any item is measured the height is split evenly, e.g. 250 / 5 = 50, and not
        // cached.
        return getHeight() / visibleItems;
    }

    public boolean isValidItemIndex(int index) {
        int count = getItemsCount();
        return count > 0 && (isCyclic || index >= 0 && index < count);
    }

    public boolean addViewItem(int index, boolean first) {
        if (!isValidItemIndex(index)) {
            return false;
        }
        int count = getItemsCount();
        // Adapter positions are wrapped, so a cyclic index of -1 with 5 items asks for item 4; a
        // recycled view is offered for reuse.
        View view = viewAdapter.getView((index % count + count) % count, recycle.popView(recycle.visibleViews), itemsLayout);
        if (view == null) {
            return false;
        }
        itemsLayout.addView(view, first ? 0 : itemsLayout.getChildCount());
        return true;
    }

    public void buildViewForMeasuring() {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        } else {
            recycle.recycleItems(itemsLayout, firstItem, new IndexRange());
        }
        int addItems = visibleItems / 2;
        // Walks from currentItem + 2 down to currentItem - 2, prepending, so children end in
        // ascending order and firstItem is the lowest index added; with currentItem 0 and no
        // cycling, -1 and -2 are rejected and firstItem is 0.
        for (int i = currentItem + addItems; i >= currentItem - addItems; i--) {
            if (addViewItem(i, true)) {
                firstItem = i;
            }
        }
    }

    public void measureItems(int width) {
        itemsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        buildViewForMeasuring();
        measureItems(width);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Without a fixed height the wheel asks for visibleItems items, e.g. 5 x 40 = 200 px,
            // capped by the parent under AT_MOST.
            int desired = Math.max(getItemHeight() * visibleItems, getSuggestedMinimumHeight());
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(desired, height) : desired;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The items layout is not a child view, so it is laid out here and drawn by hand in
        // onDraw.
        itemsLayout.layout(0, 0, r - l, b - t);
    }

    /**
     * Makes the item views cover the visible part of the wheel.
     */
    public void rebuildItems() {
        IndexRange range = getItemsRange();
        // The recycler drops children outside the range and reports the first kept index; missing
        // items above it are prepended down to range.start, otherwise the list restarts at
        // range.start.
        firstItem = recycle.recycleItems(itemsLayout, firstItem, range);
        if (firstItem > range.start && firstItem <= range.getLastIndex()) {
            for (int i = firstItem - 1; i >= range.start; i--) {
                if (!addViewItem(i, true)) {
                    break;
                }
                firstItem = i;
            }
        } else {
            firstItem = range.start;
        }
        int first = firstItem;
        // Appends until the range is filled; while the layout is still empty a rejected index
        // moves the start on, so range -2..2 without cycling leaves firstItem 0 with children 0,
        // 1, 2.
        for (int i = itemsLayout.getChildCount(); i < range.count; i++) {
            if (!addViewItem(firstItem + i, false) && itemsLayout.getChildCount() == 0) {
                first++;
            }
        }
        firstItem = first;
        measureItems(getWidth());
        itemsLayout.layout(0, 0, getWidth(), getHeight());
    }

    public IndexRange getItemsRange() {
        int first = currentItem;
        int count = 1;
        // Adds one item above and one below until the items cover the height: item height 40 and
        // height 200 give count 5 from currentItem - 2.
        while (count * getItemHeight() < getHeight()) {
            first--;
            count += 2;
        }
        // A shifted wheel needs one more item on the exposed side plus the whole items scrolled:
        // offset 90 with item height 40 gives first currentItem - 5 and count 8.
        if (scrollingOffset != 0) {
            if (scrollingOffset > 0) {
                first--;
            }
            count++;
            int emptyItems = scrollingOffset / getItemHeight();
            first -= emptyItems;
            count += Math.abs(emptyItems);
        }
        return new IndexRange(first, count);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0 || currentItem < 0) {
            return;
        }
        rebuildItems();
        int h = getItemHeight();
        canvas.save();
        // Shift that centers the current item: currentItem 5, firstItem 3, item height 40 and
        // height 200 give 80 - 80 = 0, so the item spans y 80 to 120, between the lines.
        int top = (currentItem - firstItem) * h + (h - getHeight()) / 2;
        canvas.translate(0, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        int center = getHeight() / 2;
        canvas.drawLine(0, center - h / 2, getWidth(), center - h / 2, linePaint);
        canvas.drawLine(0, center + h / 2, getWidth(), center + h / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
            // Once dragging, the parent is asked not to take over the gesture, so an enclosing
            // scroll container does not steal vertical moves.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return touchHandler.handleTouchEvent(event);
    }

    /**
     * Moves the wheel by delta pixels; whole items scrolled past change the current item.
     */
    public void doScroll(int delta) {
        scrollingOffset += delta;
        int h = getItemHeight();
        int count = scrollingOffset / h;
        int pos = currentItem - count;
        int itemCount = getItemsCount();
        int fixPos = scrollingOffset % h;
        // A remainder of at most half an item counts as none; a larger one steps one more item in
        // the scroll direction.
        if (Math.abs(fixPos) <= h / 2) {
            fixPos = 0;
        }
        if (isCyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            pos = (pos % itemCount + itemCount) % itemCount;
        } else if (pos < 0) {
            count = currentItem;
            pos = 0;
        } else if (pos >= itemCount) {
            count = currentItem - itemCount + 1;
            pos = itemCount - 1;
        } else if (pos > 0 && fixPos > 0) {
            pos--;
            count++;
        } else if (pos < itemCount - 1 && fixPos < 0) {
            pos++;
            count--;
        }
        // Saved because setCurrentItem zeroes scrollingOffset. With item height 40, currentItem 5
        // and offset 70: count 1, pos 4, remainder 30 > 20 steps to pos 3 and count 2, leaving 70
        // - 80 = -10.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * h;
        // Large positive offsets are folded below twice the height: height 200 and offset 450 give
        // 250.
        if (scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }
}
