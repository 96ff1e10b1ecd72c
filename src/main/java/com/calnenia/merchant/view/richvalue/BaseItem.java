/*
 * Provides the base row of the rich value editor. It shows a picture or a text depending on the
 * RichValue type, and each row carries its own AddView. Clicks on delete, up, down, the picture
 * and the text, along with the row's add choices, are forwarded to a ListView.ItemListener when
 * one is set. Snapshots and visibility changes apply only to rlcontent.
 */
package com.calnenia.merchant.view.richvalue;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.imageview.MThumbImageView;
import com.dorvavo.framework.widget.layoutview.MLinearLayout;

import unnamed.RichValue;

public abstract class BaseItem extends MLinearLayout<RichValue> {
	@ViewInject
	public View rlcontent;
	@ViewInject
	public AddView uvaddview;
	@ViewInject
	public MThumbImageView imgpic;
	@ViewInject
	public TextView tvtext;
	@ViewInject
	public ImageView imgdel;
	@ViewInject
	public ImageView imgup;
	@ViewInject
	public ImageView imgdown;
	
	public ListView.ItemListener listener;

	public BaseItem(Context context) {
		super(context);
	}

	public BaseItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setListener(ListView.ItemListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Runs the same setup sequence as the framework and then lays children out vertically.
	 */
	@Override
	public void init(Context context) {
		this.context = context;
		inflateLayout();
		injectAnnotations();
		onInitViews();
		onCreated();
		this.setOrientation(VERTICAL);
	}

	@Override
	public void onBindData() {
		// Only one of imgpic and tvtext is filled for each type, and the other view is left as it
		// was.
		if (data.getType() == RichValue.RichItemType.picture) {
			imgpic.setImageUrl(data.pic);
		} else {
			tvtext.setText(data.getText());
		}
		// Rebinding always collapses this row's add menu, so a reused row never shows it open.
		this.uvaddview.onData(false);
	}

	@Override
	public void onCreated() {
		imgdel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onDelete(v, data);
			}
		});
		imgup.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onMoveUp(v, data);
			}
		});
		imgdown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null)
					listener.onMoveDown(v, data);
			}
		});
		// imgpic and tvtext are null-checked because the injected layout may lack one of them. The
		// delete, up, down and add views are used without a check.
		if (imgpic != null) {
			imgpic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onPicClick(v, data);
				}
			});
		}
		if (tvtext != null) {
			tvtext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null)
						listener.onTextClick(v, data);
				}
			});
		}
		// Add events are forwarded with this row's flag rather than the int received from AddView.
		uvaddview.setListener(new AddView.OnAddListener() {
			@Override
			public void onTextAdded(View v, int data) {
				if (listener != null)
					listener.onTextAdded(v, flag);
			}
			@Override
			public void onPicAdded(View v, int data) {
				if (listener != null)
					listener.onPicAdded(v, flag);
			}
		});
	}

	/**
	 * Captures only rlcontent. Caching is turned on just long enough to copy the cache through
	 * createBitmap, then turned off again.
	 */
	@Override
	public Bitmap getDrawingCache() {
		rlcontent.setDrawingCacheEnabled(true);
		Bitmap b = Bitmap.createBitmap(rlcontent.getDrawingCache());
		rlcontent.setDrawingCacheEnabled(false);
		return b;
	}

	/**
	 * Changes only rlcontent, so this call never alters the row's own visibility.
	 */
	@Override
	public void setVisibility(int visibility) {
		rlcontent.setVisibility(visibility);
	}

}
