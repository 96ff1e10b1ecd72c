/*
 * Relative-layout base without a data type. Construction inflates the layout, injects views, then
 * calls onInitViews and onCreated. Loading is left to the abstract onLoadData, which runs on every
 * attach to a window and on refresh, and the helpers start activities through the stored context.
 */
package com.dorvavo.framework.widget.layoutview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import unnamed.UiUtils;

public abstract class MLayoutView extends RelativeLayout {

    public Context context;

    public MLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MLayoutView(Context context) {
        super(context);
        init(context);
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

    public void onCreated() {

    }

    public void startActivity(Intent intent) {
        // Uses whatever context the view was built with, so a context that is not an Activity is
        // subject to the platform's rule requiring a new-task flag.
        context.startActivity(intent);
    }

    public void launchActivityClass(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    public void refresh() {
        onLoadData();
    }

    public abstract void onLoadData();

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

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts a fresh load, so a view removed and attached again loads its data
        // again.
        onLoadData();
    }
}
