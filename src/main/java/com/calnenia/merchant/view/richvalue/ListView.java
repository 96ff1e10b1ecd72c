/*
 * Edits a list of RichValue entries with two row types, text and picture, plus an AddView header
 * above the rows. Every row and the header get the fixed proxyListener. Each proxy callback hands
 * off to itemListener and drops the event when itemListener is null. The proxy is wired to the
 * header when the list attaches to a window.
 */
package com.calnenia.merchant.view.richvalue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dorvavo.framework.widget.adapterview.MListView;

import unnamed.ResultListener2;
import unnamed.RichValue;
import unnamed.RichValuePicItemView;
import unnamed.TextItemView;

public class ListView extends MListView {
	public ItemListener itemListener;
	/**
	 * Rows keep this proxy rather than itemListener itself, so setItemListener also takes effect
	 * for rows created earlier.
	 */
	public ItemListener proxyListener = new ItemListener() {
		@Override
		public void onTextAdded(View v, int data) {
			if (itemListener != null)
				itemListener.onTextAdded(v, data);
		}

		@Override
		public void onPicAdded(View v, int data) {
			if (itemListener != null)
				itemListener.onPicAdded(v, data);
		}

		@Override
		public void onMoveDown(View v, RichValue data) {
			if (itemListener != null)
				itemListener.onMoveDown(v, data);
		}

		@Override
		public void onPicClick(View v, RichValue data) {
			if (itemListener != null)
				itemListener.onPicClick(v, data);
		}

		@Override
		public void onDelete(View v, RichValue data) {
			if (itemListener != null)
				itemListener.onDelete(v, data);
		}

		@Override
		public void onMoveUp(View v, RichValue data) {
			if (itemListener != null)
				itemListener.onMoveUp(v, data);
		}

		@Override
		public void onTextClick(View v, RichValue data) {
			if (itemListener != null)
				itemListener.onTextClick(v, data);
		}
	};
	public AddView addView;

	public ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItemListener(ItemListener listener) {
		this.itemListener = listener;
	}

	@Override
	public boolean isAutoLoad() {
		return false;
	}

	@Override
	public int getItemTypeCount() {
		// Two types, 0 for text (the default) and 1 for picture, matching createItemView.
		return 2;
	}

	@Override
	public int getDefaultItemType() {
		return 0;
	}

	@Override
	public ResultListener2 createViewHolder(int position, Object data,
			int viewType) {
		return createItemView(viewType);
	}

	public ResultListener2 createItemView(int viewType) {
		BaseItem view;
		// Any viewType other than 1, including the default 0, yields a text item.
		if (viewType == 1) {
			view = new RichValuePicItemView(context);
		} else {
			view = new TextItemView(context);
		}
		view.setListener(proxyListener);
		return view;
	}

	@Override
	public void initView() {
		super.initView();
		// The header is created in initView so it already exists when onAttachedToWindow sets its
		// listener.
		addView = new AddView(context);
		addHeaderView(addView);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		addView.setListener(proxyListener);
		addView.onProgress(-1, -1);
	}

	/**
	 * Extends the add callbacks, so one listener handles both the add menus and the actions on
	 * each row.
	 */
	public static interface ItemListener extends AddView.OnAddListener {
		void onMoveUp(View v, RichValue data);

		void onTextClick(View v, RichValue data);

		void onMoveDown(View v, RichValue data);

		void onPicClick(View v, RichValue data);

		void onDelete(View v, RichValue data);
	}
}
