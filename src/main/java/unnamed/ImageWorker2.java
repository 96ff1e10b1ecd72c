package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.dorvavo.framework.Application;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ImageWorker2 {
	
	public Resources resources;
	public CacheController cache;
	
	public boolean fadeEnabled = true;
	// when set, running tasks stop loading and leave their views untouched
	public boolean cancelled = false;
	public boolean paused = false;
	public final Object pauseLock = new Object();
	
	public static abstract class LoadListener {
		
		/**
		 * Called when the loading task is cancelled while its view is still
		 * bound to it.
		 */
		public void onStart() {};
		/**
		 * Subclasses should override this to provide a bitmap for keys which
		 * do not refer to a content URI, a file, a resource or an asset.
		 * 
		 * @param key the unique identifier of the image.
		 * @return a <code>Bitmap</code> object for the key.
		 */
		public abstract Bitmap provideBitmap(String key);
		
		/**
		 * Subclasses can override this method to apply any transformation on
		 * the bitmap after it is loaded. Note that the original bitmap 
		 * produced by <code>provideBitmap</code> or the system would be set
		 * as-is if this method is not overriden. The bitmap returned by this 
		 * method would also be used for the next step, i.e. for cache, display
		 * and <code>onDisplay</code>.
		 * 
		 * @param key the unique identifier of the image.
		 * @param bitmap the original bitmap produced by <code>provideBitmap</code>
		 * or the system.
		 * @return a Bitmap object that should be put in cache, if applicable.
		 */
		public Bitmap transformBitmap(String key, Bitmap bitmap) {
			return bitmap;
		}
		/**
		 * Subclasses should override this to specify any actions which should
		 * take place when the loading task starts.
		 * 
		 * @param key the unique identifier of the image.
		 */
		public abstract void onLoadStart(final String key);
		/**
		 * Subclasses should override this to specify any actions which should
		 * take place after the loaded image has been set on the view.
		 * 
		 * @param key the unique identifier of the image.
		 * @param drawable the <code>BitmapDrawable</code> object for the
		 * image load.
		 */
		public abstract void onDisplay(final String key, final Drawable drawable);
		/**
		 * Subclasses should override this to specify any actions which should
		 * take place when the image is served from the memory cache.
		 * 
		 * @param key the unique identifier of the image.
		 * @param drawable the <code>BitmapDrawable</code> containing the
		 * bitmap.
		 */
		public abstract void onLoaded(final String key, final Drawable drawable);
		/**
		 * Subclasses should override this to specify any actions which should
		 * take place should the image loading fail.
		 * 
		 * @param key the unique identifier of the image.
		 */
		public abstract void onLoadFailed(final String key);
	}
	
	public ImageWorker2(final Context context) {
		resources = context.getResources();
	}
	
	/**
	 * Loads the image for the given data into the given view, either from the
	 * memory cache or by starting a new {@link BitmapWorkerTask}.
	 */
	public final void loadImage(ImageView imageView, Object data, ImageLoadOptions options, int loadingResId,
			int errorResId, boolean cacheable, LoadListener listener) {
		if(data == null) {
			return;
		}
		final String key = getKey(data);
		BitmapWorkerTask task = null;
		BitmapDrawable drawable = null;
		LruCache<String, BitmapDrawable> memoryCache;
		if(cache != null && (memoryCache = cache.memoryCache) != null) {
			drawable = memoryCache.get(key);
		}
		if(drawable != null) {
			imageView.setImageDrawable(drawable);
			if(listener != null) listener.onLoaded(key, drawable);
			return;
		}
		boolean startTask;
		// Finding, cancelling and rebinding the view's task happen under the view's lock so two
		// calls for the same view cannot both bind a task.
		synchronized(imageView) {
			BitmapWorkerTask existing = getBitmapWorkerTask(imageView);
			if(existing != null) {
				Object existingKey = existing.key;
				boolean existingCacheable = existing.cacheable;
				// The running task's key is only assigned in doInBackground, so a task that has
				// not started yet never matches and is replaced.
				if(existingKey != null && existingKey.equals(data) && existingCacheable == cacheable) {
					startTask = false;
				} else {
					// a different image was requested, cancel the running task
					existing.cancelFlag.set(true);
					existing.future.cancel(true);
					startTask = true;
				}
			} else {
				startTask = true;
			}
			if(startTask) {
				if(listener != null) listener.onLoadStart(key);
				task = new BitmapWorkerTask(imageView, errorResId, cacheable, listener);
				// A resource ID of 0 or below gives a drawable without a bitmap that still carries
				// the task.
				Bitmap placeholder = loadingResId > 0 ? BitmapFactory.decodeResource(resources, loadingResId) : null;
				// Binding the task to the view through its drawable has to happen before the task
				// is executed, because the task checks this binding before each step.
				imageView.setImageDrawable(new WorkerDrawable(resources, placeholder, task));
			}
		}
		if(startTask && task != null) {
			task.executeOnExecutor(AsyncTaskCompat.THREAD_POOL_EXECUTOR, new Object[]{data, options});
		}
	}
	
	/**
	 * This method should be implemented to obtain an image bitmap which
	 * cannot be resolved locally, e.g. by requesting it from a server.
	 * 
	 * @param key a unique key identifying the image data being requested.
	 * @return a <code>Bitmap</code> object containing the bitmap part of the
	 * <code>BitmapDrawable</code> to be displayed in the ImageView.
	 */
	public abstract Bitmap loadBitmap(final Object key, final LoadListener listener);
	
	/**
	 * Decodes downloaded image bytes for the given cache; null when they are no image.
	 */
	public Bitmap decodeBitmap(byte[] data, CacheController cache) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
	
	/**
	 * The task is held weakly so the drawable alone does not keep a finished task in memory.
	 */
	public static class WorkerDrawable extends BitmapDrawable {
		public final WeakReference<BitmapWorkerTask> workerRef;
		
		public WorkerDrawable(final Resources res, final Bitmap bitmap, final BitmapWorkerTask worker) {
			super(res, bitmap);
			workerRef = new WeakReference<BitmapWorkerTask>(worker);
		}
	}
	
	/**
	 * For an array the key is the hash of each index followed by its name, plus the first name's
	 * extension or ".jpg". The index keeps {"ab", "c"} ("0ab1c") apart from {"a", "bc"} ("0a1bc").
	 * A null key gives an empty string.
	 */
	public static String getKey(Object key) {
		String sKey;
		if(key == null) {
			sKey = "";
		} else if(key instanceof String[]) {
			String names[] = (String[]) key;
			StringBuffer keys = new StringBuffer();
			for(int i = 0; i < names.length; i++) {
				keys.append(i).append(names[i]);
			}
			int dot = (names.length > 0 ? names[0].lastIndexOf(".") : -1);
			String extension = 
					(dot >= 0 ? names[0].substring(dot) : "");
			if(StringUtils2.isEmpty(extension)) {
				extension = ".jpg";
			}
			sKey = AppUtils.md5(keys.toString()) + extension;
		} else {
			sKey = key.toString();
		}
		return sKey;
	}
	
	/**
	 * Task which loads, and where needed combines, the images for an
	 * <code>ImageView</code>.
	 */
	public class BitmapWorkerTask extends AsyncTaskCompat {
		public Object key;
		public final WeakReference<ImageView> viewRef;
		public int errorResId;
		public LoadListener listener;
		public boolean cacheable;

		public BitmapWorkerTask(ImageView view, int errorResId, boolean cacheable, final LoadListener listener) {
			this.errorResId = errorResId;
			this.cacheable = cacheable;
			this.listener = listener;
			viewRef = new WeakReference<ImageView>(view);
		}

		@Override
		public BitmapDrawable doInBackground(Object... params) {
			BitmapDrawable drawable = null;
			Bitmap bitmap = null;
			Bitmap transformed = null;
			
			key = params[0];
			
			final String loadKey = getKey(key);
			
			try {
				// pause this new task thread if requested
				synchronized(pauseLock) {
					// The loop re-checks after every wake-up, including interrupts, so only
					// resuming or cancelling lets the task go on.
					while(paused && !isCancelled()) {
						try {
							pauseLock.wait();
						} catch(InterruptedException e) {}
					}
				}
				
				// A cancelled or unbound task skips the cache lookup and the load.
				if(cache != null && !isCancelled() && getImageView() != null && !cancelled) {
					bitmap = cache.getBitmap(loadKey);
				}
				if(bitmap == null && !isCancelled() && getImageView() != null && 
						!cancelled) {
					if(params[0] instanceof String[]) {
						bitmap = combineBitmaps((String[]) params[0], (ImageLoadOptions) params[1]);
					} else {
						bitmap = loadBitmap(getKey(params[0]));
					}
				}
				
				if(bitmap == null) {
					return drawable;
				}
				
				transformed = listener != null ? listener.transformBitmap(loadKey, bitmap) : bitmap;
				drawable = new RecyclingBitmapDrawable(resources, transformed);
				
				// Combined images are cached only when combineBitmaps left cacheEnabled set;
				// single images are always cached when a cache exists.
				if((params[0] instanceof String[] && params[1] != null && ((ImageLoadOptions) params[1]).cacheEnabled || 
						!(params[0] instanceof String[])) && cache != null) {
					cache.addBitmap(loadKey, drawable);
				}
				
				// The original is recycled only after the drawable was built from the transformed
				// bitmap, and only when the transform returned a different object, so the
				// displayed bitmap is never recycled.
				if(transformed != null && !transformed.equals(bitmap) && !loadKey.startsWith("res://")) {
					bitmap.recycle();
					bitmap = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return drawable;
		}

		@Override
		public void onPostExecute(Object result) {
			final BitmapDrawable drawable = (BitmapDrawable) result;
			
			if (!isCancelled() && !cancelled) {
				final String key = String.valueOf(this.key);
				final ImageView imageView = getImageView();
				if (imageView != null) {
					if (drawable != null) {
						setImageWithFade(ImageWorker2.this, imageView, drawable);
						if(listener != null) listener.onDisplay(key, drawable);
					} else {
						// The error placeholder carries no task, so the view is no longer bound to
						// any task afterwards.
						setImageWithFade(ImageWorker2.this, imageView, createPlaceholder(errorResId, null));
						if(listener != null) listener.onLoadFailed(key);
					} 
				}
			}
		}
		
		/**
		 * Returns the view only while its drawable still points to this task; once the view has
		 * been given another request this returns null, so a stale task never writes into it.
		 */
		public final ImageView getImageView() {
			ImageView imageView = viewRef.get();
			BitmapWorkerTask worker = getBitmapWorkerTask(imageView);
			return this == worker ? imageView : null;
		}
		
		/**
		 * Loads a single image from a content URI, a file, a resource or an
		 * asset, falling back to the listener for other keys and to
		 * {@link ImageWorker2#loadBitmap(Object, LoadListener)} if nothing
		 * could be loaded and the task is allowed to.
		 * 
		 * @param source the identifier of the image.
		 * @return the loaded bitmap, or null.
		 */
		public final Bitmap loadBitmap(String source) {
			Bitmap bitmap = null;
			// The _data column gives a file path for the URI; if the query fails, the URI's own
			// path is used instead.
			if(source.startsWith("content://")) {
				Uri uri = Uri.parse(source);
				Cursor cursor = null;
				String path;
				try {
					try {
						cursor = Application.instance.getContentResolver()
								.query(uri, new String[]{"_data"}, null, null, null);
						int column = cursor.getColumnIndexOrThrow("_data");
						cursor.moveToFirst();
						path = cursor.getString(column);
					} catch(Exception e) {
						// fall back to the path of the URI itself
						path = uri.getPath();
					}
				} finally {
					if(cursor != null) {
						cursor.close();
					}
				}
				File file = new File(path);
				if(file.exists()) {
					bitmap = AppUtils2.applyOrientation(AppUtils2.decodeFile(Application.instance, file.getAbsolutePath()),
							AppUtils2.readOrientation(file.getAbsolutePath()));
				}
			} else if(source.startsWith("file://")) {
				File file = new File(source.substring(7));
				if(file.exists()) {
					bitmap = AppUtils2.applyOrientation(AppUtils2.decodeFile(Application.instance, file.getAbsolutePath()),
							AppUtils2.readOrientation(file.getAbsolutePath()));
				}
			} else if(source.startsWith(File.separator)) {
				File file = new File(source);
				if(file.exists()) {
					bitmap = AppUtils2.applyOrientation(AppUtils2.decodeFile(Application.instance, file.getAbsolutePath()),
							AppUtils2.readOrientation(file.getAbsolutePath()));
				}
			} else if(source.startsWith("res://")) {
				try {
					int resId = Integer.parseInt(source.substring(6));
					bitmap = ((BitmapDrawable) Application.instance.getResources().getDrawable(resId)).getBitmap();
				} catch(Exception e) {
					e.printStackTrace();
				}
			} else if(source.startsWith("asset://")) {
				InputStream stream = null;
				try {
					stream = Application.instance.getAssets().open(source.substring(8));
					bitmap = AppUtils2.decodeStream(stream);
				} catch(Exception e) {
					e.printStackTrace();
				} finally {
					if(stream != null) {
						try {
							stream.close();
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else if(listener != null) {
				bitmap = listener.provideBitmap(source);
			}
			// The abstract loader is reached only for cacheable requests whose local sources gave
			// nothing and whose task is still bound.
			if(bitmap == null && !isCancelled() && getImageView() != null && !cancelled && cacheable) {
				bitmap = ImageWorker2.this.loadBitmap(source, listener);
			}
			return bitmap;
		}
		
		/**
		 * Attempts to combine a series of images into a single bitmap using
		 * the parameters specified in the supplied {@link ImageLoadOptions}
		 * object. The {@code threadCount} parameter in those options specifies
		 * the maximum number of images in the series. Furthermore, this method 
		 * assumes a square bitmap output. 
		 * 
		 * @param names an array of <code>String</code> containing the 
		 * identifiers for each image.
		 * @param options an {@link ImageLoadOptions} object describing the
		 * drawing parameters.
		 * @return the combined bitmap image
		 */
		public final Bitmap combineBitmaps(String names[], ImageLoadOptions options) {
			boolean completed = true;
			List<Bitmap> images = new ArrayList<Bitmap>();
			// Failed images stay in the list as null so later images keep their positions; the
			// failure only clears the completed flag.
			for(int i = 0; i < names.length; i++) {
				Bitmap image = loadBitmap(names[i]);
				if(image == null) {
					completed = false;
				}
				images.add(image);
			}
					
			Bitmap combined = null;
			final Context context = Application.instance;
			// An empty name array gives no bitmap and turns caching off for these options; null
			// options give no bitmap at all.
			if(images.size() < 1 || options == null) {
				if(options != null) {
					options.cacheEnabled = false;
				}
				return combined;
			}
			//time to decide on how the bitmaps should be combined (if possible)
			if(images.size() > options.threadCount) {
				for(int i = images.size() - 1; i >= options.threadCount; i--) {
					images.remove(i);
				}
			}
			int rcCount[] = null;
			final int numImages = images.size();
			// Grid shape as {rows, cols}: 1 or 2 images give one row, 3 or 4 give 2x2, and from 5
			// up there are three columns with ceil(n / 3) rows, so 7 images give {3, 3}.
			if(numImages < 3) {
				rcCount = new int[]{1, numImages};
			} else if(numImages <= 4) {
				rcCount = new int[]{2, 2};
			} else {
				rcCount = new int[]{
					numImages / 3 + (numImages % 3 == 0 ? 0 : 1),
					3
				};
			}
			
			// The two fields are used here as geometry: timeoutMillis is the side of the square
			// output and retryCount the gap between tiles. Tile side = (side - gap * (cols + 1)) /
			// cols, with one column counted as two; side 300, gap 6, 3 columns gives (300 - 24) /
			// 3 = 92, and a single image gives (300 - 18) / 2 = 141.
			final int imageSize = 
				(options.timeoutMillis - options.retryCount * (rcCount[1] == 1 ? 2 : rcCount[1]+1)) 
					/ (rcCount[1] == 1 ? 2 : rcCount[1]);
			combined = Bitmap.createBitmap(options.timeoutMillis, options.timeoutMillis, Bitmap.Config.ARGB_8888);
			
			final Canvas canvas = new Canvas(combined);
			// placeholderColor is resolved as a color resource, and 0 leaves the background
			// transparent.
			if(options.placeholderColor != 0) {
				canvas.drawColor(context.getResources().getColor(options.placeholderColor));
			}
			//create each bitmap and draw it in its location
			final int count = images.size();
			// d0 and d1 are the edges of the centre gap: side 300 and gap 6 give d0 = 147 and d1 =
			// 153, so a tile ending at d0 sits above the centre line and one starting at d1 sits
			// below it.
			final int d1 = (options.timeoutMillis+options.retryCount)/2;
			final int d0 = (options.timeoutMillis-options.retryCount)/2;
			// Offset that centres one tile on the canvas: (300 - 141) / 2 = 79 for two images.
			final int d2 = (options.timeoutMillis-imageSize)/2;
			Bitmap image;
			for(int i = 0; i < count; i++) {
				int row, col, x1, y1, x2, y2;
				row = i / rcCount[1];
				col = i % rcCount[1];
				// A single column is shifted by half a tile so a lone image lands near the middle
				// instead of the top-left corner.
				x1 = (int) (imageSize * (col+(rcCount[1]==1?0.5:0)) + options.retryCount * (col+1));
				y1 = (int) (imageSize * (row+(rcCount[1]==1?0.5:0)) + options.retryCount * (row+1));
				x2 = x1+imageSize;
				y2 = y1+imageSize;
				image = images.get(i);
				// Counts 2, 3, 5, 6, 7 and 8 move tiles away from the plain grid so that partial
				// rows are centred; 1, 4 and 9 use the grid position as is. Counts above nine
				// match no case, so only the background is drawn.
				switch(count) {
					case 1:
						AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						break;
					case 2:
						y1 = d2;
						y2 = y1+imageSize;
						AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						break;
					case 3:
						if(i == 0) {
							x1 = d2;
							x2 = x1+imageSize;
							AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						} else {
							x1 = options.retryCount*i + (i-1)*imageSize;
							y1 = d1;
							x2 = x1+imageSize;
							y2 = y1+imageSize;
							AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						}
						break;
					case 4:
						AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						break;
					case 5:
						if(i == 0) {
							x1 = d0 - imageSize;
							y1 = x1;
							x2 = d0;
							y2 = d0;
							AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						} else if(i == 1) {
							x1 = d1;
							y1 = d0 - imageSize;
							x2 = x1+imageSize;
							y2 = d0;
							AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						} else {
							x1 = options.retryCount*(i-1) + (i-2)*imageSize;
							y1 = d1;
							x2 = x1+imageSize;
							y2 = y1+imageSize;
							AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						}
						break;
					case 6:
						if(i < 3) {
							x1 = options.retryCount*(i+1) + imageSize * i;
							y1 = d0 - imageSize;
							x2 = options.retryCount*(i+1) + imageSize * (i+1);
							y2 = d0;
							AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						} else {
							x1 = options.retryCount*(i-2) + imageSize * (i-3);
							y1 = d1;
							x2 = options.retryCount*(i-2) + imageSize * (i-2);
							y2 = d1 + imageSize;
							AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						}
						break;
					case 7:
						if(i == 0) {
							x1 = d2;
							y1 = options.retryCount;
							x2 = x1+imageSize;
							y2 = y1 + imageSize;
							AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						} else if(i > 0 && i < 4) {
							x1 = options.retryCount * i + (i-1)*imageSize;
							y1 = d2;
							x2 = x1+imageSize;
							y2 = y1 + imageSize;
							AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						} else {
							x1 = options.retryCount * (i-3) + imageSize * (i-4);
							y1 = d1 + imageSize/2;
							x2 = options.retryCount * (i-3) + imageSize * (i-3);
							y2 = y1 + imageSize;
							AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						}
						break;
					case 8:
						if(i == 0) {
							x1 = d0 - imageSize;
							y1 = options.retryCount;
							x2 = x1+imageSize;
							y2 = y1 + imageSize;
							AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						} else if(i == 1) {
							x1 = d1;
							y1 = options.retryCount;
							x2 = x1+imageSize;
							y2 = y1 + imageSize;
							AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						} else if(i > 1 && i < 5) {
							x1 = options.retryCount * (i-1) + imageSize * (i-2);
							y1 = d2;
							x2 = options.retryCount * (i-1) + imageSize * (i-1);
							y2 = y1 + imageSize;
							AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						} else {
							x1 = options.retryCount * (i-4) + imageSize * (i-5);
							y1 = (imageSize / 2) + d1;
							x2 = options.retryCount * (i-4) + imageSize * (i-4);
							y2 = y1 + imageSize;
							AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						}
						break;
					case 9:
						AppUtils2.drawBitmapInRect(canvas, x1, y1, x2, y2, image, options.placeholderImage);
						break;
					default:
						break;
				}
			}
			canvas.save();
			canvas.restore();
			
			// Caching of the combined image is allowed only when every source image loaded.
			// doInBackground reads this flag right after this call, so it has to be set before
			// returning.
			options.cacheEnabled = (combined == null ? false : completed);
			return combined;
		}
		
		/**
		 * Releases threads waiting on the pause lock once this task has been
		 * cancelled.
		 */
		public void onLoadFinished(final BitmapDrawable drawable) {
			super.onCancelled(drawable);
			
			synchronized(pauseLock) {
				pauseLock.notifyAll();
			}
			if(getImageView() != null && listener != null) {
				final String key = String.valueOf(this.key);
				listener.onStart();
			}
		}
		
		@Override
		public void onCancelled(Object result) {
			onLoadFinished((BitmapDrawable) result);
		}
	};
	
	
	/**
	 * A <code>CacheTask</code> executes flushing and closing operations on
	 * the cache.
	 */
	public class CacheTask extends AsyncTaskCompat {

		@Override
		public Object doInBackground(Object... params) {
			// 1 flushes and 0 closes the cache; any other value does nothing.
			switch ((Integer) params[0]) {
			case 1: // flush
				if (cache != null) cache.flush();
				break;
			case 0: // close
				if (cache != null) cache.close();
				break;
			}
			return null;
		}
		
	}
	
	/**
	 * Gets the {@link BitmapWorkerTask} associated with an {@link ImageView}.
	 * 
	 * @param imageView any image view.
	 * @return retrieve the currently active work task (if any) associated with
	 * this imageView. null if there is no such task.
	 */
	public static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		try {
			if (imageView != null) {
				final Drawable drawable = imageView.getDrawable();
				if (drawable instanceof WorkerDrawable) {
					final WorkerDrawable workerDrawable = (WorkerDrawable) drawable;
					return workerDrawable.workerRef.get();
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 
	 * @param worker the <code>ImageWorker2</code> whose fade setting applies.
	 * @param imageView the ImageView associated with an <code>ImageWorker2</code>.
	 * @param drawable a <code>Drawable</code> object which can be set on the
	 * given ImageView.
	 */
	public static void setImageWithFade(final ImageWorker2 worker, final ImageView imageView, 
			final Drawable drawable) {
		if (worker.fadeEnabled) {
			TransitionDrawable td = new TransitionDrawable(
					new Drawable[]{imageView.getDrawable(), drawable});
			imageView.setImageDrawable(td);
			// Cross-fades over 200 ms from the view's current drawable to the new one.
			td.startTransition(200);
		} else {
			imageView.setImageDrawable(drawable);
		}
	}
	
	/**
	 * Creates a placeholder <code>Drawable</code> object, for use in places
	 * where loading actual content are not possible or suitable.
	 * 
	 * @param resId the resource ID for a built-in resource
	 * @param task the task to bind to the drawable, may be null
	 * @return a <code>WorkerDrawable</code> object containing the <code>
	 * Bitmap</code> referred to in the given resource ID.
	 */
	public final WorkerDrawable createPlaceholder(int resId, BitmapWorkerTask task) {
		Bitmap placeholder = null;
		// A resource ID of 0 or below gives a drawable without a bitmap.
		if (resId > 0) {
			placeholder = 
					BitmapFactory.decodeResource(resources, resId);
		}
		return new WorkerDrawable(resources, placeholder, task);
	}
	
	public void setPaused(boolean paused) {
		synchronized(pauseLock) {
			this.paused = paused;
			// The flag is changed under the lock so that waiting tasks see it when woken; only
			// resuming has to wake them.
			if(!paused) pauseLock.notifyAll();
		}
	}
}
