/*
 * Shows a list whose every row is a StoreRightGroupView made by createAdapter; rows cannot be
 * selected, and getEmptyViewLayout returns 0, so no empty-state layout is given.
 */
package com.calnenia.merchant.view.storeinfo.role.right;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvavo.framework.widget.adapterview.MListView;

import unnamed.ResultListener2;
import unnamed.StoreRightGroupView;

public class ListView extends MListView {

	public ListView(Context context) {
		super(context);
	}

	public ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public int getEmptyViewLayout() {
		return 0;
	}

	@Override
	public boolean isItemSelectable() {
		return false;
	}

	@Override
	public ResultListener2 createViewHolder(int position, Object data, int viewType) {
		// Position, data and view type are ignored, so every row gets the same kind of view.
		return createAdapter();
	}

	public ResultListener2 createAdapter() {
		StoreRightGroupView view = new StoreRightGroupView(context);

		return view;
	}

}
