/*
 * Frame container that, while being constructed, inflates a layout chosen by the subclass into
 * itself, injects annotated views and runs the ready and after-init hooks. Data arrives later
 * through onData, which stores it and rebinds, and progress callbacks only record the progress
 * value in flag.
 */
package com.dorvavo.framework.widget.layoutview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import unnamed.ResultListener2;
import unnamed.UiUtils;

/**
 * 显示xml界面的帧布局容器。
 *
 * @param <T> 数据类型
 */
public abstract class MFrameLayout<T> extends FrameLayout implements ResultListener2<T> {

    public Context context;
    public T data;

    public int flag = 0;

    public int getFlag() {
        return flag;
    }

    public MFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside the superclass constructor chain, so subclass field initializers have
        // not run yet when the overridable hooks it calls execute.
        init(context);
    }

    public MFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MFrameLayout(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void onProgress(int total, int progress) {
        // total is ignored, and each call overwrites the previous progress.
        this.flag = progress;
    }

    public void init(Context context) {
        this.context = context;
        inflateLayout();
        injectAnnotations();
        onViewsReady();
        onAfterInit();
    }

    public void injectAnnotations() {
        UiUtils.injectViews(getClass(), this, null);
    }

    @Override
    public void onData(T result) {
        this.data = result;
        onBindData();
        // onAfterInit therefore runs once at construction and again after every data delivery, so
        // it must tolerate repeated calls.
        onAfterInit();
    }

    // 在onViewsReady后执行
    public void onAfterInit() {

    }

    public abstract void onBindData();

    // 注入视图之后执行
    public void onViewsReady() {

    }

    public int getLayoutResource() {
        return 0;
    }

    public void inflateLayout() {
        int layoutResId = getLayoutResource();
        // The default of zero inflates nothing; passing true attaches the inflated views as
        // children of this frame.
        if (layoutResId != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(layoutResId, this, true);
        }
    }
}
