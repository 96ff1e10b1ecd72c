/*
 * A WebView loads a fixed page whose script forwards the editor's html to onChange through the
 * "RichEditor" bridge after every input and every exec call. Java calls become script strings sent
 * through exec(); before the page finishes loading they wait in pending, and onPageFinished runs
 * them in order.
 */
package com.dorvavo.framework.widget.editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;

/**
 * Rich text editor: a WebView holding one contenteditable block, styled through
 * document.execCommand. The html is reported back on every input and read with getHtml().
 */
public class RichEditor extends WebView {
	private static final String PAGE = "<!DOCTYPE html><html><head><meta name='viewport' content='width=device-width'>"
			+ "<style>html,body{margin:0;padding:0;}#editor{outline:0;min-height:100%;}"
			+ "#editor:empty:before{content:attr(placeholder);color:#999;}</style></head><body>"
			+ "<div id='editor' contenteditable='true'></div><script>"
			+ "var RE=document.getElementById('editor');"
			+ "RE.addEventListener('input',function(){RichEditor.onChange(RE.innerHTML);});"
			+ "function exec(c,v){RE.focus();document.execCommand(c,false,v);RichEditor.onChange(RE.innerHTML);}"
			+ "</script></body></html>";

	/**
	 * Volatile because the bridge calls onChange on a thread other than the UI thread.
	 */
	private volatile String contents = "";
	private boolean ready;
	private final ArrayList<String> pending = new ArrayList<String>();
	/**
	 * Current execCommand font size, kept within 1 to 7 and starting at 3.
	 */
	private int fontSize = 3;

	public RichEditor(Context context) {
		this(context, null);
	}

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public RichEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(this, "RichEditor");
		setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				ready = true;
				for (String js : pending) {
					evaluateJavascript(js, null);
				}
				pending.clear();
			}
		});
		// The asset base URL lets the page's relative resources resolve under the app's assets.
		loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "utf-8", null);
	}

	@JavascriptInterface
	public void onChange(String html) {
		contents = html;
	}

	private void exec(String js) {
		// pending is null only while the WebView constructor runs, before field initializers;
		// calls made then are dropped.
		if (pending == null) {
			return;
		}
		if (ready) {
			evaluateJavascript(js, null);
		} else {
			pending.add(js);
		}
	}

	private static String quote(String text) {
		// Produces a single-quoted script literal: backslash, quote and newline are escaped and
		// carriage returns are removed, e.g. it's becomes 'it\'s'.
		return "'" + text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "") + "'";
	}

	private static String css(int color) {
		// Drops the alpha byte, e.g. 0xFF112233 becomes '#112233'.
		return String.format("'#%06X'", 0xFFFFFF & color);
	}

	public void setHtml(String html) {
		// Stored at once, so getHtml() returns it even before the page has loaded.
		contents = html == null ? "" : html;
		exec("RE.innerHTML=" + quote(contents) + ";");
	}

	public String getHtml() {
		return contents;
	}

	public void setPlaceholder(String placeholder) {
		exec("RE.setAttribute('placeholder'," + quote(placeholder) + ");");
	}

	public void setEditorFontSize(int px) {
		exec("RE.style.fontSize='" + px + "px';");
	}

	public void setEditorFontColor(int color) {
		exec("RE.style.color=" + css(color) + ";");
	}

	@Override
	public void setPadding(int left, int top, int right, int bottom) {
		// Padding is applied inside the page, in CSS order top, right, bottom, left; the view's
		// own padding is not set.
		exec("RE.style.padding='" + top + "px " + right + "px " + bottom + "px " + left + "px';");
	}

	public void undo() {
		exec("exec('undo');");
	}

	public void redo() {
		exec("exec('redo');");
	}

	public void setBold() {
		exec("exec('bold');");
	}

	public void setItalic() {
		exec("exec('italic');");
	}

	public void setUnderline() {
		exec("exec('underline');");
	}

	public void fontSizeUp() {
		// Clamped, so calls beyond 7 keep sending 7.
		fontSize = Math.min(7, fontSize + 1);
		exec("exec('fontSize','" + fontSize + "');");
	}

	public void fontSizeDown() {
		fontSize = Math.max(1, fontSize - 1);
		exec("exec('fontSize','" + fontSize + "');");
	}

	public void setAlignLeft() {
		exec("exec('justifyLeft');");
	}

	public void setAlignCenter() {
		exec("exec('justifyCenter');");
	}

	public void setAlignRight() {
		exec("exec('justifyRight');");
	}

	public void setTextColor(int color) {
		exec("exec('foreColor'," + css(color) + ");");
	}
}
