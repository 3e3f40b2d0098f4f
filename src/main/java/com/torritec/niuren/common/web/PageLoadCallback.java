package com.torritec.niuren.common.web;

/**
 * Told by BrowserClient when a page of a CustomBrowser starts, finishes or fails to load.
 */
public interface PageLoadCallback {
	void onPageStarted(String url);

	void onPageFinished(String url);

	/**
	 * errCode is the WebViewClient error code, and errMsg is its description.
	 */
	void onPageError(String url, String errMsg, int errCode);
}
