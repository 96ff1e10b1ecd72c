// Stand-in for Android-PickerView's WheelView (the library is not on a registry): a plain wheel driven by the
// library's own scroll tasks decompiled into unnamed/ (WheelHandler, WheelFlingListener, WheelFlingTask,
// WheelScrollTask, WheelScrollTask2). Not the real library.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.ItemList;
import unnamed.WheelFlingListener;
import unnamed.WheelFlingTask;
import unnamed.WheelHandler;
import unnamed.WheelScrollTask;
import unnamed.WheelScrollTask2;

public class WheelView extends View {
    /**
     * This stub's ACTION has only FLING and DAGGLE; the library's ACTION also has CLICK.
     */
    public enum ACTION { FLING, DAGGLE }

    /**
     * Empty in this stub, unlike the library's DividerType, which has FILL and WRAP.
     */
    public enum DividerType { }

    public final Handler handler = new WheelHandler(this);
    public final GestureDetector gestureDetector;
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> future;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnItemSelectedListener onItemSelectedListener;
    public ItemList adapter;
    public boolean isLoop = true;
    public float itemHeight;
    public float totalScrollY;
    public int initPosition;
    public float previousY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new WheelFlingListener(this));
        setTextSize(18);
    }

    public void setTextSize(float size) {
        paint.setTextSize(getResources().getDisplayMetrics().density * size);
        itemHeight = paint.getTextSize() * 2;
        invalidate();
    }

    public void setAdapter(ItemList adapter) {
        this.adapter = adapter;
        setCurrentItem(0);
    }

    public ItemList getAdapter() {
        return adapter;
    }

    public int getItemsCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    public void setCurrentItem(int index) {
        cancelFuture();
        initPosition = index;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) return 0;
        int position = initPosition + Math.round(totalScrollY / itemHeight);
        return isLoop ? (position % count + count) % count : Math.max(0, Math.min(count - 1, position));
    }

    public void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    /** Settles on the nearest item. */
    public void smoothScroll(ACTION action) {
        cancelFuture();
        float offset = (totalScrollY % itemHeight + itemHeight) % itemHeight;
        int move = (int) (offset > itemHeight / 2 ? itemHeight - offset : -offset);
        future = executor.scheduleWithFixedDelay(new WheelFlingTask(this, move), 0, 10, TimeUnit.MILLISECONDS);
    }

    public void scrollBy(float velocityY) {
        cancelFuture();
        future = executor.scheduleWithFixedDelay(new WheelScrollTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    public void onItemSelected() {
        if (onItemSelectedListener != null) {
            postDelayed(new WheelScrollTask2(this), 200L);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                previousY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                totalScrollY += previousY - event.getRawY();
                previousY = event.getRawY();
                invalidate();
                break;
            default:
                smoothScroll(ACTION.DAGGLE);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) return;
        float shift = totalScrollY - Math.round(totalScrollY / itemHeight) * itemHeight;
        int current = getCurrentItem();
        for (int i = -3; i <= 3; i++) {
            int index = current + i;
            if (isLoop) index = (index % count + count) % count;
            else if (index < 0 || index >= count) continue;
            String text = String.valueOf(adapter.getItem(index));
            float y = getHeight() / 2f + i * itemHeight - shift + paint.getTextSize() / 3;
            paint.setAlpha(i == 0 ? 255 : 120);
            canvas.drawText(text, (getWidth() - paint.measureText(text)) / 2, y, paint);
        }
    }
}
