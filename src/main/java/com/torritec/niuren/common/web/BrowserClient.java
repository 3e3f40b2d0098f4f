package com.torritec.niuren.common.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of a CustomBrowser; passes the page events on to the config's PageLoadCallback.
 * Links open in the same view.
 */
public class BrowserClient extends WebViewClient {
	/** Set by CustomBrowser.init from the config; may stay null. */
	PageLoadCallback callback;

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// The base method runs first, and the callback comes after it.
		super.onPageStarted(view, url, favicon);
		if (callback != null) {
			// No callback was configured, so the page events are dropped silently.
			callback.onPageStarted(url);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (callback != null) {
			callback.onPageFinished(url);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// This is the four-argument form of the WebViewClient error callback.
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (callback != null) {
			// The argument order changes here: url first, then the message, then the code.
			callback.onPageError(failingUrl, description, errorCode);
		}
	}
}
