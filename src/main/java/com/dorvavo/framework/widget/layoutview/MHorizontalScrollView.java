/*
 * Horizontal scroller that inflates its layout, injects views and calls onLayoutReady then
 * onCreated during construction. onData stores the delivered value, calls onBindData and runs
 * onCreated again, and progress callbacks are ignored.
 */
package com.dorvavo.framework.widget.layoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;

import unnamed.ResultListener2;
import unnamed.UiUtils;

public abstract class MHorizontalScrollView<T> extends HorizontalScrollView implements ResultListener2<T> {

    public Context context;
    public T data;

    public MHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Hooks called from init run before subclass field initializers, because this is still the
        // superclass constructor.
        init(context);
    }

    public MHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MHorizontalScrollView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void onProgress(int total, int progress) {

    }

    public void init(Context context) {
        this.context = context;
        inflateLayout();
        injectAnnotations();
        onLayoutReady();
        onCreated();
    }

    public void injectAnnotations() {
        UiUtils.injectViews(getClass(), this, null);
    }

    @Override
    public void onData(T result) {
        this.data = result;

        onBindData();
        // onCreated runs once at construction and again after each bind, so it must be safe to
        // repeat.
        onCreated();
    }

    public void onCreated() {

    }

    public abstract void onBindData();

    // 注入视图之后执行
    public void onLayoutReady() {

    }

    public int getLayoutResource() {
        return 0;
    }

    public void inflateLayout() {
        int layoutResId = getLayoutResource();
        // A horizontal scroll view hosts only one direct child, so the inflated layout needs a
        // single root view.
        if (layoutResId != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(layoutResId, this, true);
        }
    }
}
