/*
 * Pages through an array of image URL strings in a ViewPager, drawing every page with one of three
 * reused item views picked by page position modulo the list size. onAfterInit sets the internal
 * page listener and the adapter on the pager, then builds the shared gesture detector and the
 * three items. instantiateItem attaches an item only when it has no parent, and destroyItem
 * removes nothing, so items stay in the pager and are rebound as pages come and go. Page selection
 * records currentPosition, which the double-tap and single-tap handlers use to find the item, and
 * passes every pager event on to an optional outside listener.
 */
package com.dorvavo.framework.widget.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.dorvavo.framework.R;
import com.dorvavo.framework.widget.layoutview.MFrameLayout;

import java.util.ArrayList;

import unnamed.ImageAdjuster;

/**
 * The bound data is the String array of page URLs; the adapter's count and each page's title are
 * read from it.
 */
public class ZoomImageLayout extends MFrameLayout<String[]> {

	public ViewPager viewPager;
	/**
	 * Built once in initGestureAndItems and filled by createItemView and configureItem; both the
	 * adapter and the page listener read it, so it must exist before pages are created.
	 */
	public ArrayList<ImageAdjuster> imageItems;
	public GestureDetector gestureDetector;
	public android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * Written only by onPageSelected; tap handlers resolve their target item from it rather than
	 * from the touched view.
	 */
	public int currentPosition;
	public android.view.View.OnClickListener itemClickListener;

	public ZoomImageLayout(Context context) {
		super(context);
	}

	public ZoomImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ZoomImageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ViewPager.OnPageChangeListener internalPageListener = new android.support.v4.view.ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			
			// With three items, page 4 maps to item 1 and page 5 to item 2, so pages 1 and 4 share
			// one view.
			ImageAdjuster item = imageItems.get(position % imageItems.size());
			// setVisible must come before setTitle, because setTitle makes the item load its image
			// with whatever flag is set at that moment.
			item.setVisible(false);
			item.setTitle(data[position]);

			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}
	};
	
	/**
	 * Acts as a recycling adapter over the three fixed views instead of creating a view per page.
	 */
	public PagerAdapter pagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			// The page count follows the data array length, so data must be bound before the pager
			// measures.
			return data.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is the item view itself, so identity is enough to match them.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, final int position) {
			final ViewPager _container = (ViewPager) container;

			// The few item views are shared between all pages
			ImageAdjuster item = imageItems.get(position % imageItems.size());

			try {
				// A reused item is usually still attached from an earlier page, and adding it a
				// second time would fail; any exception here is printed and swallowed.
				if (((View) item).getParent() == null) {
					_container.addView((View) item, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Both branches set the same title, and only the flag differs: false for the pager's
			// current page, true for others.
			if (position == _container.getCurrentItem()) {
				item.setVisible(false);
				item.setTitle(data[position]);
			} else {
				item.setVisible(true);
				item.setTitle(data[position]);
			}

			((View) item).setTag(position);

			// Returning the view lets isViewFromObject match it by identity.
			return item;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			// Don't destroy item, just reuse
		}

	};
	
	@Override
	public int getLayoutResource() {
		return R.layout.widget_zoomimagelayout;
	}

	@Override
	public void onViewsReady() {
		viewPager = (ViewPager) findViewById(R.id.zoomimagelayout_viewpager);
	}

	public ImageAdjuster createItemView() {
		return new ZoomImageView(getContext());
	}
	
	public void configureItem(ImageAdjuster item) {
		item.setMinScale(0.1f);
		item.setOffset(5.0f);
		item.setScale(1.0f);
	}
	
	public Bitmap getCurrentBitmap() {
		int pos = viewPager.getCurrentItem();
		
		// The modulus is fixed at 3, matching the three items initGestureAndItems creates; page 5
		// reads item 2.
		return imageItems.get(pos % 3).getBitmap();
	}

	public void initGestureAndItems() {
		// Each guard makes a later call a no-op for that part, so the detector and the items are
		// created once and shared.
		if (gestureDetector == null) {
			gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {

				@Override
				public boolean onDoubleTap(MotionEvent e) {
					ImageAdjuster itemView = imageItems.get(currentPosition % imageItems.size());

					if (itemView != null) {
						// Toggle between the fit scale and twice of it
						float scale = itemView.getFitScale();
						
						// The scales are compared exactly: with a fit scale of 0.8, a view at 0.8
						// zooms to 1.6, and any other scale, 1.6 included, goes back to 0.8.
						if (itemView.getScale() == scale) {
							scale *= 2;
						}

						itemView.zoomTo(scale);
					}

					// The result comes from the base listener, so the double tap is not reported
					// as consumed here.
					return super.onDoubleTap(e);
				}

				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					if (itemClickListener != null) {
						ImageAdjuster itemView = imageItems.get(currentPosition % imageItems.size());
						// The listener gets the current page's item view, the same object the
						// adapter returned for that page.
						itemClickListener.onClick((View)itemView);
						
						return true;
					} else {
						return super.onSingleTapConfirmed(e);
					}
				}
			});
		}

		if (imageItems == null) {
			imageItems = new ArrayList<ImageAdjuster>();
			// All three items share one detector, so taps on any page reach the handlers above.
			for (int i = 0; i < 3; i++) {
				ImageAdjuster itemView = createItemView();
				configureItem(itemView);
				itemView.setGestureDetector(gestureDetector);
				imageItems.add(itemView);
			}
		}
	}
	
	@Override
	public void onAfterInit() {
		// Without the pager view from the layout, nothing is wired and no items are built.
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(internalPageListener);
			viewPager.setAdapter(pagerAdapter);
			
			initGestureAndItems();
		}
	}
	
	@Override
	public void onBindData() {
		// New data only triggers a refresh; the pager then asks getCount and instantiateItem
		// again.
		pagerAdapter.notifyDataSetChanged();
	}
	
	public void setCurrentItem(int index) {
		viewPager.setCurrentItem(index);
	}
	
	public void setOnPageChangeListener(android.support.v4.view.ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}
	
	public void setOnItemClickListener(android.view.View.OnClickListener listener) {
		this.itemClickListener = listener;
	}
}
