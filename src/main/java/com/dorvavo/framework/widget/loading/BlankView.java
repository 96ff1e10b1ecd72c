/*
 * Placeholder for an empty result that LoadingLayout.createBlankView builds by default; it only
 * supplies the widget_blankview layout and binds no data.
 */
package com.dorvavo.framework.widget.loading;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.R;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

public class BlankView extends MRelativeLayout<Void> {

	public BlankView(Context context) {
		super(context);
	}

	public BlankView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.widget_blankview;
	}

	/**
	 * Left empty, because the Void model gives nothing to bind.
	 */
	@Override
	public void onBindData() {
	}

}
