package com.torritec.niuren.common.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torritec.niuren.R;

/**
 * Layout wrapper around a CustomWebView: loads a page, scales its text and reports page loads to
 * the PageLoadCallback of the BrowserConfig given to init.
 */
public class CustomBrowser extends FrameLayout {
	private CustomWebView webView;
	/** Whether going back / forward is offered; set by the page callbacks of the caller. */
	private boolean backEnabled;
	private boolean forwardEnabled;

	public CustomBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
		webView = new CustomWebView(context);
		// The fixed id lets the inner web view be found with findViewById inside this layout.
		webView.setId(R.id.custom_inner_webview);
		addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void init(BrowserConfig config, BrowserClient client) {
		// The callback is copied once, so a later setPageLoadCallback on the config has no effect.
		// Call init before load, or the first page events are not reported.
		client.callback = config.getPageLoadCallback();
		webView.setWebViewClient(client);
	}

	/**
	 * Text size 1, 2 or 3: normal, larger, largest (100, 150, 200 percent). Other values change
	 * nothing.
	 */
	public void setScaleXY(int scale) {
		if (scale >= 1 && scale <= 3) {
			// For example, scale 2 sets a text zoom of 150.
			webView.getSettings().setTextZoom(scale == 1 ? 100 : scale == 2 ? 150 : 200);
		}
	}

	public void setOnScrollChange(CustomWebView.WebViewScrollListener listener) {
		webView.setOnScrollChange(listener);
	}

	public void load(String url) {
		webView.loadUrl(url);
	}

	public void cancelLoading() {
		webView.stopLoading();
	}

	/**
	 * Stops and destroys the web view; the browser can't be used afterwards.
	 */
	public void release() {
		// Loading stops before the view is detached and destroyed, and destroy comes last. Any
		// call on this browser after release acts on a destroyed view.
		webView.stopLoading();
		removeView(webView);
		webView.destroy();
	}

	public void setBackButtonEnable(boolean enable) {
		backEnabled = enable;
	}

	public void setForwardButtonEnable(boolean enable) {
		forwardEnabled = enable;
	}

	/**
	 * The answer comes from the web view's history, not from backEnabled.
	 */
	public boolean canNavigateBack() {
		return webView.canGoBack();
	}

	public boolean canNavigateForward() {
		return webView.canGoForward();
	}

	/**
	 * Height of the whole page in pixels.
	 */
	@SuppressWarnings("deprecation")
	public int getAllHeight() {
		// The content height is in CSS pixels and is scaled to screen pixels. For example, 2000 at
		// scale 1.5 gives 3000.
		return (int) (webView.getContentHeight() * webView.getScale());
	}

	/**
	 * How far down the page has been seen: the scroll offset plus the visible height, in pixels.
	 */
	public int getCurrentHeight() {
		// For example, a scroll of 500 plus a view height of 800 gives 1300. At the bottom this
		// equals getAllHeight, up to rounding.
		return webView.getScrollY() + webView.getHeight();
	}
}
