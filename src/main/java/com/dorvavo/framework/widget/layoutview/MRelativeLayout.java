/*
 * Relative-layout base holding typed data. Construction inflates either a layout resource or a
 * view supplied by getLayoutView, injects annotated views and runs onInitViews then onCreated.
 * onData stores the value, binds it and runs onCreated again, while refresh only rebinds. The
 * remaining helpers start activities through the stored context, and postToUiThread runs work on
 * an activity's UI thread.
 */
package com.dorvavo.framework.widget.layoutview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import unnamed.ActivityStack;
import unnamed.ResultListener2;
import unnamed.UiUtils;

public abstract class MRelativeLayout<T> extends RelativeLayout implements ResultListener2<T> {

    public Context context;
    public T data;

    public int flag = 0;

    public MRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MRelativeLayout(Context context) {
        super(context);
        init(context);
    }

    public MRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void onProgress(int total, int progress) {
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

    public void startActivity(Intent intent) {
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException; the result is
     * delivered to that activity.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    public void launchActivityClass(Class<?> cls) {
        startActivity(new Intent(context, cls));
    }

    @Override
    public void onData(T result) {
        this.data = result;

        onBindData();
        onCreated();
    }

    public void postToUiThread(Runnable runnable) {
        Activity activity = null;
        // The local copy shadows the field, so the checks below read this snapshot of the view's
        // context.
        Context context = this.context;
        if(context instanceof Activity) {
            activity = (Activity) context;
        }
        else {
            // When the view was not built with an Activity, the activity on top of the app's stack
            // is used instead.
            activity = ActivityStack.getInstance().getTopActivity();
        }

        // With no activity available the runnable is dropped and never runs.
        if(activity != null) {
            activity.runOnUiThread(runnable);
        }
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

    public View getLayoutView() {
    	return null;
    }

    public void inflateLayout() {
        int layoutResId = getLayoutResource();
        // A non-zero resource takes priority, and getLayoutView is consulted only when the
        // resource is zero.
        if (layoutResId != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(layoutResId, this, true);
        } else {
        	View layoutView = getLayoutView();
        	if (layoutView != null) {
        		// The supplied view fills this layout in both directions; a null view leaves the
        		// layout empty.
        		addView(layoutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        	}
        }
    }

    public void refresh() {
        // Binds the stored data again without calling onCreated, unlike onData.
        onBindData();
    }
}
