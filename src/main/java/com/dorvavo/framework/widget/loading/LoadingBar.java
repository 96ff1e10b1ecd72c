/*
 * Vertical progress widget built from the widget_loadingbar layout. Its text child shows the
 * percentage passed to setState, and it ignores focus and clicks so touches reach whatever lies
 * beneath.
 */
package com.dorvavo.framework.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvavo.framework.R;
import com.dorvavo.framework.widget.layoutview.MLinearLayout;

import unnamed.VisibilityControl;

public class LoadingBar extends MLinearLayout<Void> implements VisibilityControl {
	
	public LoadingBar(Context context) {
		super(context);
	}
	
	public LoadingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LoadingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TextView percentText;

	/**
	 * The layout must be inflated before onInitViews looks up the children by id, or percentText
	 * stays null and setState does nothing.
	 */
	@Override
	public void init(Context context) {
		this.context = context;
		inflateLayout();
		injectAnnotations();
		onInitViews();
		onCreated();
		setFocusable(false);
		setClickable(false);
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Clamps the value to 0..100 before showing it, so -5 displays "0%" and 150 displays "100%";
	 * does nothing if the text view was not found.
	 */
	@Override
	public void setState(int state) {
		if (percentText != null) {
			if (state < 0)
				state = 0;
			if (state > 100)
				state = 100;
			percentText.setText(state + "%");
		}
	}

	@Override
	public int getLayoutResource() {
		return R.layout.widget_loadingbar;
	}

	@Override
	public void onInitViews() {
		ProgressBar prgIndicator = (ProgressBar) this.findViewById(R.id.loadingbar_prg);
		percentText = (TextView) this.findViewById(R.id.loadingbar_txt);
	}

	@Override
	public void onBindData() {
	}

	@Override
	public void onCreated() {
	}

}
