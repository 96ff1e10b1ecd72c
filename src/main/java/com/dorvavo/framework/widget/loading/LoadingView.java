/*
 * A loading overlay that inflates widget_loadingview, keeps its rotating indicator, and consumes
 * every touch so views underneath cannot be used while it is shown.
 */
package com.dorvavo.framework.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorvavo.framework.R;
import com.dorvavo.framework.widget.RotateView;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class LoadingView extends MRelativeLayout<Void>{
	public LoadingView(Context context) {
		super(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RotateView loadingIndicator;
	@Override
	public int getLayoutResource() {
		return R.layout.widget_loadingview;
	}

	@Override
	public void onInitViews() {
		loadingIndicator = (RotateView) findViewById(R.id.rvloading);
	}

	@Override
	public void onBindData() {
		setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches are consumed both by this listener and by onTouchEvent.
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}
	
	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// loadingIndicator is set in onInitViews, so this must not run before the views are
		// initialized.
		loadingIndicator.setVisibility(visibility);
	}
}
