/*
 * Vertical scroller that inflates its layout, injects views and runs onInitViews then onCreated
 * during construction. onData stores the value, binds it and runs onCreated again, and progress
 * callbacks are ignored.
 */
package com.dorvavo.framework.widget.layoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ScrollView;

import unnamed.ResultListener2;
import unnamed.UiUtils;

public abstract class MScrollView<T> extends ScrollView implements ResultListener2<T> {

    public Context context;

    public T data;

    /**
     * This is the only constructor, so creating the view in code requires passing an attribute
     * set, which may be null.
     */
    public MScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void onProgress(int total, int progress) {

    }

    public void init(Context context) {
        this.context = context;
        inflateLayout();
        injectAnnotations();
        onInitViews();
        onCreated();
    }

    public void injectAnnotations() {
        // Injection targets getClass(), so subclass view fields are injected.
        UiUtils.injectViews(getClass(), this, null);
    }

    @Override
    public void onData(T result) {
        this.data = result;
        onBindData();
        // onCreated runs at construction and again after every bind.
        onCreated();
    }

    public abstract void onBindData();

    public void onCreated() {

    }

    // 注入视图之后执行
    public void onInitViews() {

    }

    public int getLayoutResource() {
        return 0;
    }

    public void inflateLayout() {
        int layoutResId = getLayoutResource();
        // A scroll view hosts only one direct child, so the inflated layout needs a single root.
        if (layoutResId != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(layoutResId, this, true);
        }
    }
}
