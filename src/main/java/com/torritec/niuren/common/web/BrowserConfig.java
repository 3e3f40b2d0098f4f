package com.torritec.niuren.common.web;

/**
 * Settings handed to CustomBrowser.init: the callback for the page loads.
 */
public class BrowserConfig {
	/**
	 * Null means page loads are not reported.
	 */
	private PageLoadCallback pageLoadCallback;

	public void setPageLoadCallback(PageLoadCallback pageLoadCallback) {
		this.pageLoadCallback = pageLoadCallback;
	}

	/**
	 * Package-private, so only the web package reads the callback.
	 */
	PageLoadCallback getPageLoadCallback() {
		return pageLoadCallback;
	}
}
