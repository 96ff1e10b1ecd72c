/*
 * A footer bar for the pull-to-refresh list that inflates widget_pulltorefresh_footer and toggles,
 * through the Showable methods, between a progress state (spinner plus text) and a load-all
 * message. init is overridden to inflate, inject and look up its views itself, and leaves the bar
 * non-focusable and non-clickable.
 */
package com.dorvavo.framework.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dorvavo.framework.R;
import com.dorvavo.framework.widget.RotateView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

import unnamed.Showable;

public class MFooterBar extends MRelativeLayout<Void> implements Showable {
    public MFooterBar(Context context) {
        super(context);
    }

    public MFooterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MFooterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context) {
        this.context = context;

        // Views must exist before onInitViews looks them up, so inflation and injection come
        // first.
        inflateLayout();
        injectAnnotations();

        onInitViews();

        onCreated();
        // Set after onCreated so the footer takes neither focus nor clicks.
        setFocusable(false);
        setClickable(false);

    }

    public RotateView progressView;
    public TextView textView;
    public TextView loadAllView;

    @Override
    public void show() {
        progressView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        loadAllView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        progressView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        loadAllView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.widget_pulltorefresh_footer;
    }

    @Override
    public void onInitViews() {
        progressView = (RotateView) findViewById(R.id.pull_to_refresh_progress);
        textView = (TextView) findViewById(R.id.pull_to_refresh_text);
        loadAllView = (TextView) findViewById(R.id.pull_to_refresh_loadall);
    }

    @Override
    public void onBindData() {

    }


}
