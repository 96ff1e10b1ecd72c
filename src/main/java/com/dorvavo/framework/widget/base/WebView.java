/*
 * A WebView subclass that applies one fixed set of settings in every constructor and sets an
 * image-blocking flag before each load. It also holds three static helpers for links, downloads
 * and console output. initSettings runs from all three constructors, so every instance starts with
 * JavaScript, DOM storage, multiple windows and file and content access enabled. The public
 * imagesAllowed and url fields are shared state: the load overrides read the first, and getUrl
 * prefers the second. UrlOverrideClient passes tel:, wtai call and mailto links to other apps,
 * DownloadHandler passes downloads to an ACTION_VIEW activity, and ConsoleLogClient forwards page
 * console messages to FileLogger.
 */
package com.dorvavo.framework.widget.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.Map;

import unnamed.AppUtils2;
import unnamed.FileLogger;

public class WebView extends android.webkit.WebView {
	public static final String TAG = WebView.class.getSimpleName();
	/**
	 * Defaults to false, so network images stay blocked until setImagesAllowed(true) is called.
	 * Changing it only takes effect on the next load call.
	 */
	public boolean imagesAllowed;

	@SuppressLint("NewApi")
	public void initSettings() {
		setScrollbarFadingEnabled(true);//滚动条渐隐显示在网页中的效果
		setVerticalScrollBarEnabled(true);//是否显示垂直方向滚动条
		setHorizontalScrollBarEnabled(false);//是否显示水平方向滚动条

		getSettings().setMediaPlaybackRequiresUserGesture(false);

		getSettings().setUseWideViewPort(false);   //是否设置网页的宽
		getSettings().setLightTouchEnabled(true);  //是否支持触摸效果
		getSettings().setDefaultTextEncodingName("UTF-8");//设置文本编码
		getSettings().setSupportZoom(true);	 //设置是否支持变焦
		getSettings().supportMultipleWindows();
		getSettings().setJavaScriptEnabled(true);//是否还支持Javascript
		getSettings().setAllowFileAccess(true);
		getSettings().setBuiltInZoomControls(false);
		getSettings().setSupportMultipleWindows(true);   //是否支持多个窗口
		getSettings().setAppCacheEnabled(true);			//设置缓存可用
		getSettings().setAppCacheMaxSize(8 * 1024 * 1024); //设置最大的缓存容量
		String cacheDirPath = getContext().getCacheDir().getAbsolutePath();
		getSettings().setAppCachePath(cacheDirPath);       //设置缓存路径
		getSettings().setPluginState(WebSettings.PluginState.ON);
		// LOAD_NO_CACHE makes pages load from the network instead of the cache, even though the
		// app cache above is enabled.
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		getSettings().setAllowContentAccess(true);

		// The hardware-acceleration window flag can only be set through an Activity, so other
		// contexts, such as an application context, skip it.
		if(getContext() instanceof Activity) {
			Activity activity = (Activity)getContext();
			activity.getWindow().setFlags( WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}

		getSettings().setDomStorageEnabled(true);

		// The view is cleared after all settings are applied, so it starts with no focus, history
		// or stale content.
		clearFocus(); // 清除当前WEBVIEW焦点
		clearHistory(); // 清除任何历史记录
		clearView(); // 清除WEBVIEW视图
		setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	}

	public WebView(Context context) {
		super(context);
		initSettings();
	}

	public WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSettings();
	}

	public WebView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		initSettings();
	}

	public void setImagesAllowed(boolean imagesAllowed) {
		this.imagesAllowed = imagesAllowed;
	}

	public boolean isAtTop() {
		int scrollY = getScrollY();
		// Any scrollY below 1 counts as the top, including negative overscroll values.
		return scrollY < 1 ;
	}

	@Override
	public void destroy() {
		// Child views are detached before the platform destroy runs.
		super.removeAllViews();
		super.destroy();
	}

	/**
	 * When non-null, getUrl returns this value in place of the URL the platform reports.
	 */
	public String url;

	@Override
	public String getUrl() {
		return this.url != null ? this.url : super.getUrl();
	}

	@Override
	public void loadData(String data, String mimeType, String encoding) {
		// Applied before every load so images are already blocked when the page starts fetching
		// them, and unblocked again once imagesAllowed is true.
		getSettings().setBlockNetworkImage(!imagesAllowed);
		super.loadData(data, mimeType, encoding);
	}

	@Override
	public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
		getSettings().setBlockNetworkImage(!imagesAllowed);
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
	}

	@Override
	public void loadUrl(String url) {
		getSettings().setBlockNetworkImage(!imagesAllowed);
		super.loadUrl(url);
	}

	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		getSettings().setBlockNetworkImage(!imagesAllowed);
		super.loadUrl(url, additionalHttpHeaders);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Requests a redraw on every measure pass, before the size is resolved.
		invalidate();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public static class UrlOverrideClient extends WebViewClient {

		public Activity activity ;

		public UrlOverrideClient(WebView view, Activity activity) {
			this.activity = activity ;
		}

		//证书校验失败时取消加载
		@Override
		public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
			try {
				// Returns true only for the three schemes below and only when an activity is set.
				// Every other URL goes to the default handling.
				if( activity != null ) {
					if (url.startsWith("tel:")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						activity.startActivity(intent);
						return true;
					} else if (url.startsWith("wtai://wp/mc;")) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse("tel:" + url.substring("wtai://wp/mc;".length())));
						activity.startActivity(intent);
						return true;
					} else if (url.startsWith("mailto:")) {
						Intent intent = new Intent(Intent.ACTION_SENDTO,
								Uri.parse(url));
						activity.startActivity(intent);
						return true;
					}
				}
			} catch (Exception ex) {
				// Exceptions from startActivity, such as when no app handles the intent, are only
				// printed. The URL then falls through to the default handling.
				ex.printStackTrace();
			}
			// The default WebViewClient result is false, which lets the WebView load the URL
			// itself.
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	public static class DownloadHandler implements DownloadListener {

		public Activity activity ;

		public DownloadHandler(WebView view, Activity activity) {
			this.activity = activity ;
		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			// resolveActivity returns null when no installed activity can view the URL. In that
			// case a short toast is shown instead of starting anything.
			ResolveInfo resInfo = activity.getPackageManager().resolveActivity(intent, 0);
			if (resInfo == null) {
				AppUtils2.showToast("您的手机未安装任何浏览器应用，无法完成下载", Toast.LENGTH_SHORT);
			} else {
				activity.startActivity(intent);
			}
		}
	}

	public static class ConsoleLogClient extends WebChromeClient {

		public ConsoleLogClient(WebView view, Activity activity) {

		}

		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			FileLogger.info(TAG, consoleMessage.message());
			// The message is logged under TAG and the default result is returned, so the console
			// message is not reported as handled.
			return super.onConsoleMessage(consoleMessage);
		}
	}
}
