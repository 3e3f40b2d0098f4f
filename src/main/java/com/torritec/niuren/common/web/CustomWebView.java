package com.torritec.niuren.common.web;

import android.content.Context;
import android.webkit.WebView;

/**
 * WebView that reports its scrolling to a listener.
 */
public class CustomWebView extends WebView {

	public interface WebViewScrollListener {
		void onScrolled(int left, int top, int oldLeft, int oldTop);
	}

	/**
	 * Null means scrolling is not reported.
	 */
	private WebViewScrollListener scrollListener;

	public CustomWebView(Context context) {
		super(context);
	}

	public void setOnScrollChange(WebViewScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		// The base method runs first, so the view's scroll state is already updated when the
		// listener runs.
		super.onScrollChanged(left, top, oldLeft, oldTop);
		if (scrollListener != null) {
			scrollListener.onScrolled(left, top, oldLeft, oldTop);
		}
	}
}
