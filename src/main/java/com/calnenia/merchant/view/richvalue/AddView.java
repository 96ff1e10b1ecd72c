/*
 * Works as an add control that switches between a single add button and an expanded menu offering
 * text or picture. Its Boolean data is the expanded state, and null counts as collapsed.
 * onBindData shows either imgadd or llmenu to match that state. imgadd plays the open or close
 * animation. The text and picture choices report to OnAddListener with the flag field, then set
 * data to false and refresh. A click on the view's own background only closes an open menu.
 */
package com.calnenia.merchant.view.richvalue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.calnenia.merchant.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.layoutview.MRelativeLayout;

import unnamed.AddViewAnimationListener;
import unnamed.AppUtils2;
import unnamed.MenuOpenListener;

public class AddView extends MRelativeLayout<Boolean> {
	@ViewInject
	public ImageView imgadd;
	@ViewInject
	public ImageView imgaddpic;
	@ViewInject
	public ImageView imgaddtext;
	@ViewInject
	public View llmenu;

	public OnAddListener listener;

	public AddView(Context context) {
		super(context);
	}

	public void setListener(OnAddListener listener) {
		this.listener = listener;
	}

	public AddView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Repeats the framework's setup steps in order (inflate, inject, init views, onCreated) so
	 * that listeners attach to injected views. It then adds 12dp of top and bottom padding and
	 * centers children horizontally.
	 */
	@Override
	public void init(Context context) {
		this.context = context;
		inflateLayout();
		injectAnnotations();
		onInitViews();
		onCreated();
		int padding = AppUtils2.dipToPx(context, 12);
		setPadding(0, padding, 0, padding);
		setGravity(Gravity.CENTER_HORIZONTAL);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.view_richvalue_addview;
	}

	@Override
	public void onCreated() {
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A background click only ever closes the menu. With a null or false state it does
				// nothing.
				if (data == null)
					return;
				if (data) {
					Animation anim = AnimationUtils.loadAnimation(context,
							R.anim.richvalue_menu_close);
					anim.setAnimationListener(new AddViewAnimationListener(
							AddView.this));
				    llmenu.startAnimation(anim);
				}

			}
		});

		imgadd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Null counts as collapsed, so the first tap on a fresh view opens the menu.
				if (data != null && data) {
					Animation anim = AnimationUtils.loadAnimation(context,
							R.anim.richvalue_menu_close);
					anim.setAnimationListener(new AddViewAnimationListener(
							AddView.this));
					llmenu.startAnimation(anim);
				} else {
					Animation anim = AnimationUtils.loadAnimation(context,
							R.anim.richvalue_menu_open);
					anim.setAnimationListener(new MenuOpenListener(AddView.this));
					// The menu is made visible before the open animation starts, so the animation
					// runs on a shown view.
					llmenu.setVisibility(View.VISIBLE);
					llmenu.startAnimation(anim);
				}
			}
		});

		imgaddtext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignored while collapsed, so a choice in a hidden menu cannot fire.
				if (data == null || !data)
					return;
				if (listener != null)
					listener.onTextAdded(v, flag);

				// Collapses right away without the close animation, then refresh() so the view
				// matches the collapsed state.
				data = false;
				refresh();
			}
		});

		imgaddpic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (data == null || !data)
					return;
				if (listener != null)
					listener.onPicAdded(v, flag);
				data = false;
				refresh();
			}
		});
	}

	@Override
	public void onBindData() {
		if (data != null && data) {
			imgadd.setVisibility(View.GONE);
			llmenu.setVisibility(View.VISIBLE);
		} else {
			imgadd.setVisibility(View.VISIBLE);
			llmenu.setVisibility(View.GONE);
		}
	}

	/**
	 * Both callbacks receive the clicked view and an int supplied by the host, which AddView fills
	 * from its flag field.
	 */
	public static interface OnAddListener {
		public void onTextAdded(View v, int data);

		public void onPicAdded(View v, int data);
	}
}
