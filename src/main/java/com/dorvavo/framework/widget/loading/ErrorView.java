/*
 * Failure placeholder that LoadingLayout.createErrorView builds by default; it only supplies the
 * widget_errorview layout and binds no data.
 */
package com.dorvavo.framework.widget.loading;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.R;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class ErrorView extends MRelativeLayout<Void> {

	public ErrorView(Context context) {
		super(context);
	}

	public ErrorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public int getLayoutResource() {
		return R.layout.widget_errorview;
	}

	/**
	 * Left empty, because the Void model gives nothing to bind.
	 */
	@Override
	public void onBindData() {
	}

}
