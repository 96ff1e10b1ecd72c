/*
 * Hosts a WebView inside a LoadingLayout, with a ProgressBar that follows page load progress.
 * bindRetryListeners wires the WebView's clients: the page client records whether the current page
 * hit an error and, when loadingStateEnabled is set, switches the layout to loading on page start
 * and to content or error on page finish; the chrome client drives the progress bar. Automatic
 * loading is off, so callers start pages through loadUrl or loadData. A JavaScript bridge exposes
 * goback to page scripts, and the back key steps through WebView history before falling through to
 * the base handling.
 */
package com.dorvavo.framework.widget.loading;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.dorvavo.framework.R;
import com.dorvavo.framework.utils.ViewInject;
import com.dorvavo.framework.widget.base.WebView;

public class LoadingWebView extends LoadingLayout {
    public LoadingWebView(Context context) {
        super(context);
    }

    public LoadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public LoadingWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @ViewInject
    public WebView uvbasewebview;
    @ViewInject
    public ProgressBar pbprogress;

    @Override
    public void reload() {
        showLoading();
        uvbasewebview.reload();
    }

    public void loadUrl(String url) {
        uvbasewebview.loadUrl(url);
    }

    public void loadData(String baseUrl,
                         String data,
                         String mimeType,
                         String encoding,
                         String historyUrl) {
        uvbasewebview.loadDataWithBaseURL(
                baseUrl,
                data,
                mimeType,
                encoding,
                historyUrl);
    }

    @Override
    public boolean isAutoLoad() {
        return false;
    }

    @Override
    public View createErrorView() {
        return new ErrorView(context);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.view_webview;
    }

    @JavascriptInterface
    public void goback() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public boolean isContentVisibleWhileLoading() {
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history the key is consumed after going back one page; on the first page it goes to
        // the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (uvbasewebview.canGoBack()) {
                uvbasewebview.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onViewsReady() {
        uvbasewebview.setImagesAllowed(true);

        uvbasewebview.setBackgroundColor(Color.parseColor("#00000000"));
        uvbasewebview.setBackgroundResource(R.color.widget_webview_bg);
    }

    /**
     * Set true in onPageStarted and cleared by onReceivedError, so by onPageFinished it tells
     * whether the page loaded without an error.
     */
    public boolean pageLoading;
    /**
     * False by default; only when set do page events change the loading, content or error state.
     */
    public boolean loadingStateEnabled;

    @Override
    public void bindRetryListeners() {
        super.bindRetryListeners();
        uvbasewebview.addJavascriptInterface(LoadingWebView.this, "initproject");

        // The cast requires the context to be an Activity, or it throws a ClassCastException.
        uvbasewebview.setWebViewClient(new WebView.UrlOverrideClient(uvbasewebview, (Activity) context) {

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                // Only clears the flag; the error state is shown later, in onPageFinished.
                pageLoading = false;
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                // For example, started, then errored, then finished: pageLoading ends false and
                // showError runs.
                if (loadingStateEnabled) {
                    if(pageLoading) {
                        showContent();
                    } else {
                        showError();
                    }
                }
            }


            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                if (loadingStateEnabled) {
                    showLoading();
                }
                pageLoading = true;
            }
        });
        uvbasewebview.setWebChromeClient(new WebView.ConsoleLogClient(uvbasewebview, (Activity) context) {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) { // Update the progress bar with page loading progress
                // At 100 the bar is hidden; any lower value updates and shows it, so the next load
                // makes it reappear.
                if (newProgress >= 100) {
                    pbprogress.setVisibility(View.GONE);
                } else {
                    pbprogress.setProgress(newProgress);
                    pbprogress.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        uvbasewebview.setDownloadListener(new WebView.DownloadHandler(uvbasewebview, (Activity) context));
    }


    /**
     * After destroy the WebView must not be used again.
     */
    public void destroyWebView() {
        uvbasewebview.destroy();
    }

    public WebView getWebView() {
        return uvbasewebview;
    }

}
