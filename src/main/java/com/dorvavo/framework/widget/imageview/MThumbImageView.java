/*
 * An image view that is given a URL or an array of URLs instead of a drawable and asks
 * ImageFetcher.getInstance() to load it, showing background resources while loading and on
 * failure. setImageUrl and setImageUrls store the source, reset loadState and then start one of
 * two loads: loadImage for the unprocessed image, or loadProcessedImage, which runs each bitmap
 * through transformBitmap and, when cacheFolder is set, saves the result there for provideBitmap
 * to read back later. onDetachedFromWindow drops loadState to INIT, so the same-URL guard lets
 * onAttachedToWindow start the current source again. Every listener callback acts only while its
 * key still equals getCurrentUrl, so late results for a replaced URL leave the view alone.
 */
package com.dorvavo.framework.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dorvavo.framework.R;
import com.dorvavo.framework.widget.zoom.ZoomImageView;

import java.io.File;

import unnamed.AppUtils2;
import unnamed.CacheController;
import unnamed.ImageFetcher;
import unnamed.ImageLoadOptions;
import unnamed.ImageWorker2;
import unnamed.VisibilityControl;

/**
 * Use as normal ImageView. May set an url for it rather than a Drawable object.
 * It loads the image from the provided url, showing background resources while
 * loading or on failure, and may crop it to a circle or round its corners.
 */
public class MThumbImageView extends MRecycleImageView {

	/**
	 * Load state machine: INIT before any load or after detach, LOADING once a load starts, END
	 * after onLoaded or onDisplay, FAILED after onLoadFailed. A tap reloads only from INIT or
	 * FAILED, and the setters skip a repeated source only in LOADING or END.
	 */
	private static final int LOAD_STATE_INIT = 0;
	protected static final int LOAD_STATE_LOADING = 1;
	protected static final int LOAD_STATE_END = 2;
	protected static final int LOAD_STATE_FAILED = 3;

	/**
	 * When true, setImageUrl and setImageUrls without forceLoad take the unprocessed loadImage
	 * path, and tapToLoadResource becomes the background shown if that load fails.
	 */
	public boolean preloaded;
	public MRecycleImageView.LoadCallback zoomCallback;

	public boolean tapToLoadEnabled;
    public String cacheFolder;
    public int tapToLoadResource;
    public int loadingResource;
    public int errorResource;
    public String imageUrl;
    public String[] imageUrls;
	public int loadState;

	/**
	 * Corner radius in pixels, read as a dimension. A value of zero or less disables rounding, and
	 * circle takes priority over it.
	 */
	public int roundCorner;
	public boolean circle;
	public OnClickListener userClickListener;
	public MRecycleImageView.BitmapProcessor bitmapProcessor;

	private Handler idleHandler = new Handler();
	
	public MThumbImageView(Context context) {
		super(context);
        // Clears the source to null in single-URL mode and starts from a fresh load state.
        reset();
	}

	public MThumbImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
        reset();
	}

	public MThumbImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        reset();
	}

	/**
	 * Get attribute values from the xml.
	 */
	@Override
	public void applyAttributes(AttributeSet attrs, int defStyle) {
		super.applyAttributes(attrs,defStyle);
		TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MImageView, defStyle, 0);
		setCacheFolder(ta.getString(R.styleable.MImageView_MImageView_cacheFolder));
		setTapToLoadResource(ta.getResourceId(R.styleable.MImageView_MImageView_tapToLoad, 0));
		setLoadingResource(ta.getResourceId(R.styleable.MImageView_MImageView_loading, 0));
		setErrorResource(ta.getResourceId(R.styleable.MImageView_MImageView_loadErr, 0));
		circle = ta.getBoolean(R.styleable.MImageView_MImageView_circle, false);
		roundCorner=(int)ta.getDimension(R.styleable.MImageView_MImageView_roundcorner,0);
		// With tap-to-load enabled, the view's own listener is installed on super. Later
		// setOnClickListener calls only store userClickListener, which then replaces the
		// tap-to-load action entirely.
		tapToLoadEnabled = ta.getBoolean(R.styleable.MImageView_MImageView_enableTapToLoad, isTapToLoadDefault());
		if (tapToLoadEnabled) {
			super.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (userClickListener != null) {
						userClickListener.onClick(v);
					} else if (loadState == LOAD_STATE_INIT||loadState==LOAD_STATE_FAILED) {
						loadProcessedImage();
					}
				}
			});
		}
		ta.recycle();
	}

	public void setZoomCallback(MRecycleImageView.LoadCallback zoomCallback) {
		this.zoomCallback = zoomCallback;
	}

	public void setCacheFolder(String cacheFolder) {
		this.cacheFolder = cacheFolder;
	}

	public void setTapToLoadResource(int resId) {
		this.tapToLoadResource = resId;
	}

	public void setLoadingResource(int resId) {
		this.loadingResource = resId;
	}

	public void setErrorResource(int resId) {
		this.errorResource = resId;
	}

	/**
	 * Whether tap to load is enabled when the xml does not set it.
	 */
	public boolean isTapToLoadDefault() {
		return true;
	}

	/**
	 * Set to load image of from the url. Will show tap to load if preloaded set to be
	 * true.
	 */
	public void setImageUrl(String url) {
		setImageUrl(url, false);
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Set to load image of from the url.
	 *
	 * @param forceLoad true to load the unprocessed image right away.
	 */
	public void setImageUrl(String url, boolean forceLoad) {
		// Repeated calls are skipped only in single-URL mode while a load is running or done. For
		// example, setImageUrl("a") twice during loading returns early the second time, while the
		// same call after FAILED reloads.
		if (imageUrls == null && (loadState == LOAD_STATE_END || loadState == LOAD_STATE_LOADING)) {
			if ((url == null && imageUrl == null) || (url != null && url.equals(imageUrl))) {
				return;
			}
		}
		imageUrl = url;
		// Dropping the array makes getCurrentUrl use the single URL again.
		imageUrls = null;
		loadState = LOAD_STATE_INIT;
		// forceLoad shows loadingResource on failure; preloaded shows the tap-to-load resource on
		// failure; otherwise the processed load starts.
		if (forceLoad) {
			loadImage(loadingResource);
		} else {
			if (isPreloaded()) {
				loadImage(tapToLoadResource);
			} else {
				loadProcessedImage();
			}
		}
	}

	public void setImageUrls(String[] urls, boolean forceLoad) {
		// Arrays are compared by their combined ImageWorker2 key rather than element by element.
		// imageUrl is kept, but getCurrentUrl prefers the array.
		if (loadState == LOAD_STATE_END || loadState == LOAD_STATE_LOADING) {
			if ((urls == null && imageUrls == null) ||
					(urls != null && ImageWorker2.getKey(urls).equals(ImageWorker2.getKey(imageUrls)))) {
				return;
			}
		}
		imageUrls = urls;
		loadState = LOAD_STATE_INIT;
		if (forceLoad) {
			loadImage(loadingResource);
		} else {
			if (isPreloaded()) {
				loadImage(tapToLoadResource);
			} else {
				loadProcessedImage();
			}
		}
	}


	public void setImageUrls(String[] urls) {
		setImageUrls(urls, false);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Replays the stored source. Because detach set INIT, the repeated-source guard does not
		// skip it.
		if (imageUrls != null) {
			setImageUrls(imageUrls);
		} else {
			setImageUrl(imageUrl);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		loadState = LOAD_STATE_INIT;
	}

	public void reset() {
		setImageUrl(null);
	}

	public void setPreloaded(boolean preloaded) {
		this.preloaded = preloaded;
	}

	public boolean isPreloaded() {
		return preloaded;
	}


	/**
	 * Gives the key that every listener compares against, so a load counts only if this key has
	 * not changed since the load started.
	 */
	public String getCurrentUrl() {
		if (imageUrls != null) {
			return ImageWorker2.getKey(imageUrls);
		} else {
			return ImageWorker2.getKey(imageUrl);
		}
	}

	/**
	 * Applies bitmapProcessor first, then either the circle crop or the rounded corners. In both
	 * shaping paths the input bitmap is recycled and a new bitmap is returned. It is returned
	 * unchanged only when neither shaping applies.
	 */
	private Bitmap transformBitmap(String url, Bitmap bitmap) {
		if (bitmapProcessor != null) {
			bitmap = bitmapProcessor.process(url, bitmap);
		}
		if (circle) {
			Bitmap output = null;
			if (bitmap != null) {
				try {
					// Crops the largest centered square. For a 300x200 bitmap, l is 200 and r2 is
					// (50,0,250,200), which is drawn into a 200x200 output.
					int l = Math.min(bitmap.getWidth(), bitmap.getHeight());
					output = Bitmap.createBitmap(l, l, Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(output);
					Paint paint = new Paint();
					Rect r = new Rect(0, 0, l, l);
					Rect r2 = null;
					if (bitmap.getWidth() >= bitmap.getHeight()) {
						r2 = new Rect((bitmap.getWidth()-l)/2, 0, (bitmap.getWidth()-l)/2+l, bitmap.getHeight());
					} else {
						r2 = new Rect(0, (bitmap.getHeight()-l)/2, bitmap.getWidth(), (bitmap.getHeight()-l)/2+l);
					}
					paint.setAntiAlias(true);
					paint.setColor(0xFF424242);
					canvas.drawARGB(0,0,0,0);
					RectF rc = new RectF(r);
					// A round rect whose radius is half its side is a circle. SRC_IN then keeps
					// the bitmap's pixels only inside it, leaving the corners transparent.
					canvas.drawRoundRect(rc, l/2f, l/2f, paint);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					canvas.drawBitmap(bitmap, r2, r, paint);
				} catch(OutOfMemoryError ex) {
					System.gc();
					output = null;
				} finally {
					if(bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
			} else {
				if(bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			return output;
		}
		//round
		if (roundCorner <= 0) {
			return bitmap;
		} else {
			Bitmap bm=null;
			float rx=roundCorner;
			float ry=roundCorner;
			if(bitmap!=null) {
				try {
					// Create a bitmap matching the source image
					bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
					Canvas canvas = new Canvas(bm);
					Paint paint = new Paint();
					Rect r = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
					RectF rc = new RectF(r);
					paint.setAntiAlias(true);
					canvas.drawARGB(0, 0, 0, 0);
					paint.setColor(0xFF424242);

					canvas.drawRoundRect(rc, rx, ry, paint);

					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
					// Source and destination rects are equal, so the output has the input's size
					// and only the corners are masked.
					canvas.drawBitmap(bitmap, r, r, paint);
				}  catch(OutOfMemoryError ex) {
					System.gc();
					bm = null;
				} finally  {
					if(bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}

			} else {
				if(bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
			return bm;
		}
	}
	/**
	 * Load the image of the current url without processing it.
	 *
	 * @param loadingResource background shown when loading fails
	 */
	public void loadImage(final int loadingResource) {
		// With no key nothing is fetched, and loadState is left unchanged.
		if (TextUtils.isEmpty(getCurrentUrl())) {
			setImageDrawable(null);
			setBackgroundResource(this.loadingResource);
			return;
		}
		loadState = LOAD_STATE_LOADING;
		ImageWorker2.LoadListener loadListener = new ImageWorker2.LoadListener() {
			@Override
			public Bitmap provideBitmap(String key) {
				if (!TextUtils.isEmpty(cacheFolder)) {
					// Reads the processed file saved by loadProcessedImage under
					// CacheController.getFileName(key). The separator is added only when
					// cacheFolder lacks one, so "/c" and "/c/" give the same path.
					String filePath = cacheFolder + (cacheFolder.endsWith(File.separator) ? "" : File.separator) + CacheController.getFileName(key);
					return AppUtils2.decodeSampledFile(filePath, -1, -1);
				}
				return null;
			}

			@Override
			public void onLoadStart(String key) {
				if (key.equals(getCurrentUrl())) {
					setBackgroundResource(MThumbImageView.this.loadingResource);
					setImageDrawable(null);
				}
			}

			@Override
			public void onLoaded(String key, Drawable drawable) {
				if (key.equals(getCurrentUrl())) {
					setBackgroundResource(0);
					loadState = LOAD_STATE_END;
				}
			}

			@Override
			public void onDisplay(String key, Drawable drawable) {
				if (key.equals(getCurrentUrl())) {
					setBackgroundResource(0);
					loadState = LOAD_STATE_END;
				}
			}

			@Override
			public void onLoadFailed(String key) {
				if (key.equals(getCurrentUrl())) {
					// Uses the parameter, for example tapToLoadResource when called from the
					// preloaded branch of setImageUrl.
					setBackgroundResource(loadingResource);
					loadState = LOAD_STATE_FAILED;
				}
			}
		};
		// The array path passes fresh ImageLoadOptions and the single path passes null. The
		// boolean argument is false here and true in loadProcessedImage.
		if (imageUrls != null) {
			ImageLoadOptions options = new ImageLoadOptions();
			ImageFetcher.getInstance().loadImage(
					this,
					imageUrls,
					options,
					0,
					0, false, loadListener
			);
		} else {
			ImageFetcher.getInstance().loadImage(
					this,
					imageUrl,
					null,
					0,
					0,
					false, loadListener);
		}
	}

	/**
	 * Load the image after processed it.
	 */
	public void loadProcessedImage() {
		if (TextUtils.isEmpty(getCurrentUrl())) {
			setImageDrawable(null);
			setBackgroundResource(this.loadingResource);
			return;
		}
		loadState = LOAD_STATE_LOADING;
		ImageWorker2.LoadListener loadListener = new ImageWorker2.LoadListener() {
			@Override
			public void onLoadStart(String key) {
				if (key.equals(getCurrentUrl())) {
					setBackgroundResource(MThumbImageView.this.loadingResource);
					if (zoomCallback != null) {
						// zoomCallback must be a ZoomImageView.ZoomLoadCallback, because it is
						// cast without a check, here and in the callbacks below.
						ZoomImageView.ZoomLoadCallback loadingCallback = (ZoomImageView.ZoomLoadCallback) zoomCallback;
						VisibilityControl loadingView = loadingCallback.outer.loadingView;
						if (loadingView != null) {
							loadingView.setState(0);
							loadingCallback.outer.loadingView.setVisibility(View.VISIBLE);
						}
					}
				}
			}

			@Override
			public void onLoaded(String key, Drawable drawable) {
				if (key.equals(getCurrentUrl())) {
					setBackgroundResource(0);
					loadState = LOAD_STATE_END;
					if (zoomCallback != null) {
						ZoomImageView.ZoomLoadCallback loadingCallback = (ZoomImageView.ZoomLoadCallback) zoomCallback;
						VisibilityControl loadingView = loadingCallback.outer.loadingView;
						if (loadingView != null) {
							loadingView.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public void onDisplay(String key, Drawable drawable) {
				if (key.equals(getCurrentUrl())) {
					setBackgroundResource(0);
					loadState = LOAD_STATE_END;
					if (zoomCallback != null) {
						ZoomImageView.ZoomLoadCallback loadingCallback = (ZoomImageView.ZoomLoadCallback) zoomCallback;
						VisibilityControl loadingView = loadingCallback.outer.loadingView;
						if (loadingView != null) {
							loadingView.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public Bitmap provideBitmap(String key) {
				if (!TextUtils.isEmpty(cacheFolder)) {
					String filePath = cacheFolder + (cacheFolder.endsWith(File.separator) ? "" : File.separator) + CacheController.getFileName(key);
					return AppUtils2.decodeSampledFile(filePath, -1, -1);
				}
				return null;
			}

			@Override
			public void onLoadFailed(String key) {
				if (key.equals(getCurrentUrl())) {
					// Unlike loadImage, failure here always shows errorResource.
					setBackgroundResource(MThumbImageView.this.errorResource);
					loadState = LOAD_STATE_FAILED;
					if (zoomCallback != null) {
						ZoomImageView.ZoomLoadCallback loadingCallback = (ZoomImageView.ZoomLoadCallback) zoomCallback;
						// Forwards the failure to the zoom callback with a null argument.
						loadingCallback.onLoadFailed(null);
					}
				}
			}

			@Override
			public Bitmap transformBitmap(String key, Bitmap bitmap) {
				// The shaped bitmap is saved under the key's cache file name so that provideBitmap
				// can return it on later loads. target is returned even though
				// super.transformBitmap is also called with it, and a null target from an
				// out-of-memory error goes through both steps.
				Bitmap target = MThumbImageView.this.transformBitmap(key, bitmap);
				if (!TextUtils.isEmpty(cacheFolder)) {
					AppUtils2.saveBitmapToFile(target, cacheFolder, CacheController.getFileName(key));
				}


				super.transformBitmap(key, target);
				return target;
			}
		};
		if (imageUrls != null) {
			ImageLoadOptions options = new ImageLoadOptions();
			ImageFetcher.getInstance().loadImage(
					this,
					imageUrls,
					options,
					0,
					0, true, loadListener
			);
		} else {
			ImageFetcher.getInstance().loadImage(
					this,
					imageUrl,
					null,
					0,
					0,
					true, loadListener);
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Routes the listener according to whether tap-to-load owns the super listener; see
		// applyAttributes.
		if (tapToLoadEnabled) {
			userClickListener = l;
		} else {
			super.setOnClickListener(l);
		}
	}
}
