/*
 * Produces bitmaps for the image worker from either a local file path or a URL. The shared
 * instance is built once by getInstance, which calls init to size the memory and disk caches and
 * to start a cache task. loadBitmap decodes an existing file scaled to twice the screen size, and
 * otherwise downloads into memory through downloadToStream and decodes the bytes with cache.
 * Failures are logged and give null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.dorvavo.framework.Application;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageFetcher extends ImageWorker2{

	public ImageFetcher(Context context) {
		super(context);
	}
	public static final byte[] lock = new byte[0];
	public static ImageFetcher instance;
	public static ImageFetcher getInstance(){
		synchronized (lock) {
			if(instance == null){
				instance = new ImageFetcher(Application.instance);
				instance.init(Application.instance);
			}
			return instance;
		}
	}
	public final void init(Context context){
		int width = ScreenInfo.getInstance().screenWidth;
		CacheController.CacheParams cacheParams = new CacheController.CacheParams(Application.instance);
		// The share is 0.1 only for a screen wider than 480 pixels with a heap limit under 70 MB.
		// For example, a 720-wide screen with a 64 MB heap gets 0.1, and any 480-wide screen gets
		// 0.15.
		cacheParams.setMemoryCachePercent(width > 480 && Runtime.getRuntime().maxMemory() < 70L * 1024 * 1024 ? 0.1f:0.15f );
        // In bytes this is 30 × 1024 × 1024 = 31,457,280.
        cacheParams.diskCacheSize = 30 * 1024 * 1024;
        cache = CacheController.createCache(cacheParams);
        new CacheTask().executeOnExecutor(AsyncTaskCompat.DEFAULT_EXECUTOR,1);
	}

	@Override
	public Bitmap loadBitmap(Object data,ImageWorker2.LoadListener listener) {
		@SuppressWarnings("unused")
		Bitmap localBitmap = null;
		String url;
		// A null data becomes the text "null", which is not empty, so it passes the check below.
		url = String.valueOf(data);
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		File localFile = new File(url);
		if (localFile.exists()) {
			// Decoding is sampled against double the screen size, for example 2160×3840 on a
			// 1080×1920 screen.
			localBitmap = AppUtils2.decodeSampledFile(url, ScreenInfo.getInstance().screenWidth*2,ScreenInfo.getInstance().screenHeight*2);
		} else {
			ByteArrayOutputStream baos = new ByteArrayOutputStream(8 * 1024);
			try {
				// The boolean result is ignored, so whatever bytes arrived are handed to
				// decodeBitmap.
				downloadToStream(url,baos);
				localBitmap = decodeBitmap(baos.toByteArray(), cache);
			} catch (Exception e) {
				Log.e("ImageFetcher", "processBitmap - Exception " + e);
			}finally{
				try {
					baos.close();
				} catch (IOException e) {}
			}
		}
		return localBitmap;
	}
	
	/**
	 * Downloads the content at the given URL into the given stream.
	 * */

	public boolean downloadToStream(String urlString, OutputStream outputStream) {
		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		try {
			final URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			in = new BufferedInputStream(urlConnection.getInputStream(), 8 * 1024);
			out = new BufferedOutputStream(outputStream, 8 * 1024);
			int b;
			while ((b = in.read()) != -1) {
				out.write(b);
			}
			return true;
		} catch (final IOException e) {
			Log.e("ImageFetcher", "Error in downloadBitmap - " + e);
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (final IOException e) {}
		}
		return false;
	}
}
