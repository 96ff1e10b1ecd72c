/*
 * One zoomable page: an MZoomImageView plus a loading bar, implementing ImageAdjuster by
 * forwarding each call to the image view when it exists, and giving -1 or null when it doesn't.
 * setTitle stores the URL, then runs onBindData, which starts the image load with the current
 * selected flag, and then onAfterInit, which sets the fixed size, the error and loading drawables,
 * the loading bar margin and a fresh ZoomLoadCallback. That callback hides the loading bar after
 * either outcome.
 */
package com.dorvavo.framework.widget.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorvavo.framework.R;
import com.dorvavo.framework.widget.imageview.MRecycleImageView;
import com.dorvavo.framework.widget.imageview.MZoomImageView;
import com.dorvavo.framework.widget.layoutview.MFrameLayout;
import com.dorvavo.framework.widget.loading.LoadingBar;

import unnamed.AppUtils2;
import unnamed.ImageAdjuster;
import unnamed.ScreenInfo;
import unnamed.VisibilityControl;

public class ZoomImageView extends MFrameLayout<String> implements ImageAdjuster {

	public MZoomImageView imageView;
	public VisibilityControl loadingView;
	/**
	 * Set by setVisible and passed to setImageUrl on the next bind, so it has to be set before
	 * setTitle.
	 */
	public boolean selected;

	public ZoomImageView(Context context) {
		super(context);
	}
	
	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public int getLayoutResource() {
		return R.layout.widget_zoomimageview;
	}
	
	public int getDefaultImageRes() {
		return R.drawable.default_image;
	}
	
	/**
	 * Each call rebinds and reconfigures, so the owning pager can reuse one view for many URLs by
	 * calling this alone.
	 */
	@Override
	public void setTitle(String title) {
		this.data = title;
		onBindData();
		onAfterInit();
	}

	@Override
	public void onViewsReady() {
		imageView = (MZoomImageView) findViewById(R.id.zoomimageview_imageview);
		loadingView = createLoadingView();
		findViewById(R.id.zoomimageview_floatlayer);
		
		// The bar starts hidden, and the callback below only ever hides it.
		loadingView.setVisibility(View.GONE);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		// Index 1 puts the bar right after the first existing child, so it draws over that child;
		// the index needs at least one child already inflated.
		addView((View)loadingView, 1, layoutParams);
	}

	public VisibilityControl createLoadingView() {
		return new LoadingBar(getContext());
	}

	public int getErrorImageRes() {
		return R.drawable.default_image;
	}
	
	@Override
	public Bitmap getBitmap() {
		if (imageView != null) {
			// The conversion works on whatever drawable is showing, placeholder or error image
			// included.
			return AppUtils2.drawableToBitmap(imageView.getDrawable());
		}
		
		return null;
	}

	@Override
	public void setOffset(float offset) {
		if (imageView != null) {
			// The offset becomes the image view's maximum scale, so the pager's configureItem
			// value of 5.0 caps zoom at 5x.
			imageView.setMaxScale(offset);
		}
	}

	@Override
	public float getScale() {
		if (imageView != null) {
			return imageView.getScale();
		}
		
		// -1 marks a missing image view; getFitScale uses the same value.
		return -1.0f;
	}
	
	@Override
	public void setScale(float scale) {
		if (imageView != null) {
			imageView.setScaleCentered(scale);
		}
	}

	@Override
	public float getFitScale() {
		if (imageView != null) {
			return imageView.getFitScale();
		}
		
		return -1.0f;
	}

	@Override
	public void setMinScale(float minScale) {
		if (imageView != null) {
			imageView.setMinScale(minScale);
		}
	}

	@Override
	public void zoomTo(float scale) {
		if (imageView != null) {
			imageView.startZoomAnimation(scale);
		}
	}

	@Override
	public void setGestureDetector(GestureDetector gestureDetector) {
		if (imageView != null) {
			imageView.setGestureDetector(gestureDetector);
		}
	}

	@Override
	public void onAfterInit() {
		imageView.setPreloaded(false);

		// Height is three quarters of the screen width: a 1080-pixel-wide screen gives a 1080 by
		// 810 image; the loading bar's topMargin comes from getLoadingMarginTop, 0 unless
		// overridden.
		imageView.setFixedSize(ScreenInfo.getInstance().screenWidth, (int)(ScreenInfo.getInstance().screenWidth * 0.75));
		((FrameLayout.LayoutParams) ((View) loadingView).getLayoutParams()).topMargin = getLoadingMarginTop();
		imageView.setErrorResource(getErrorImageRes());
		imageView.setLoadingResource(getDefaultImageRes());

		// A new callback is set on every call, after onBindData has already started the load.
		imageView.setZoomCallback(new ZoomLoadCallback());
	}

	/**
	 * Hides this page's loading bar when the image has loaded or failed; MThumbImageView reaches
	 * the bar through outer.
	 */
	public class ZoomLoadCallback implements MRecycleImageView.LoadCallback {
		public ZoomImageView outer = ZoomImageView.this;

		@Override
		public void onLoaded(Drawable drawable) {
			if (loadingView != null) {
				loadingView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onLoadFailed(Drawable errorDrawable) {
			// A failed load is handled the same as a successful one: the bar is hidden either way.
			onLoaded(errorDrawable);
		}
	}
	
	@Override
	public void onBindData() {
		// data holds the URL given to setTitle.
		imageView.setImageUrl(data, selected);
	}

	@Override
	public void setVisible(boolean selected) {
		this.selected = selected;
	}
	
	public int getLoadingMarginTop() {
		return 0;
	}
}
