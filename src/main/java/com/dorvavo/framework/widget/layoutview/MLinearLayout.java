/*
 * Linear-layout base that inflates its layout, injects views and runs onInitViews and onCreated
 * during construction. Data delivered through onData is stored, bound and followed by onCreated
 * again. refresh rebinds the stored data, and progress callbacks keep the latest progress in flag.
 */
package com.dorvavo.framework.widget.layoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import unnamed.ResultListener2;
import unnamed.UiUtils;

public abstract class MLinearLayout<T> extends LinearLayout implements ResultListener2<T> {

    public Context context;
    public T data;

    public int flag = 0;

    public MLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public MLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void onProgress(int total, int progress) {
        // total is discarded; only the most recent progress is kept.
        this.flag = progress;
    }

    public void init(Context context) {
        this.context = context;
        inflateLayout();
        injectAnnotations();
        onInitViews();
        onCreated();
    }

    public void injectAnnotations() {
        UiUtils.injectViews(getClass(), this, null);
    }

    @Override
    public void onData(T result) {
        this.data = result;

        onBindData();
        // onCreated runs at construction and after every data delivery.
        onCreated();
    }

    public void onCreated() {

    }

    public abstract void onBindData();

    // 注入视图之后执行
    public void onInitViews() {

    }

    public int getLayoutResource() {
        return 0;
    }

    public void inflateLayout() {
        int layoutResId = getLayoutResource();
        if (layoutResId != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(layoutResId, this, true);
        }
    }

    public void refresh() {
        // Rebinds whatever data is stored without running onCreated, so before any onData call the
        // bound data is null.
        onBindData();
    }

    public T getData() {
        return data;
    }
}
