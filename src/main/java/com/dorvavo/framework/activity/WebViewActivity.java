/*
 * Shows a web page, or inline HTML when no URL is given, under a title bar, with an optional tip
 * line and an optional right-hand button that copies the URL. Intent extras fill the fields that
 * initViews applies. When no title extra is given, the page's own title fills the bar. Key presses
 * go to the web view first.
 */
package com.dorvavo.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dorvavo.framework.R;
import com.dorvavo.framework.widget.TitleBar;
import com.dorvavo.framework.widget.base.WebView;
import com.dorvavo.framework.widget.loading.LoadingWebView;

import unnamed.StringUtils2;

public class WebViewActivity extends BaseActivity {

    public String url;
    public String data;
    public String title;
    public String tips; // 提示信息
    public boolean showCopyButton;
    public TitleBar titleBar;
    public LoadingWebView webView;
    public TextView tipView;

    @Override
    public void handleIntent(Intent intent) {
        url = intent.getStringExtra("url");
        data = intent.getStringExtra("data");
        title = intent.getStringExtra("title");
        tips = intent.getStringExtra("tips");
        // The key is spelled "shwocopy", and callers must use that exact spelling.
        showCopyButton = intent.getBooleanExtra("shwocopy", false);
    }

    @Override
    public void bindViews() {
        titleBar = findViewById(R.id.titlebar);
        webView = findViewById(R.id.uvwebview);
        tipView = findViewById(R.id.tvtip);
    }

    @Override
    public void initViews() {
        // The copy text appears only when the flag is set. A non-empty url wins over data; data
        // loads as UTF-8 HTML with a null base URL.
        titleBar.setTitle(title);
        if (showCopyButton)
            titleBar.setRightText(getResources().getString(R.string.webview_copyurl));

        // 加载地址优先
        if (!StringUtils2.isEmpty(url))
            webView.loadUrl(url);
        else if (!StringUtils2.isEmpty(data))
            webView.loadData(null, data, "text/html", "utf-8", null);

        // The tip row is hidden when no tips extra was given.
        if (!StringUtils2.isEmpty(tips)) {
            tipView.setText(tips);
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initListeners() {
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the url field with a success message; for data pages that field may be
                // empty.
                StringUtils2.copyToClipboard(url, getResources().getString(R.string.webview_copyurl_succ));
            }
        });

        webView.getWebView().setWebChromeClient(new WebView.ConsoleLogClient(webView.getWebView(), this) {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only fills an empty title. Once set, the field is non-empty, so later titles are
                // ignored.
                if (StringUtils2.isEmpty(WebViewActivity.this.title)) {
                    WebViewActivity.this.title = title;
                    titleBar.setTitle(title);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null)
            webView.destroyWebView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view is offered each key first; only keys it does not consume reach the default
        // handling.
        if (webView.onKeyDown(keyCode, event)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
