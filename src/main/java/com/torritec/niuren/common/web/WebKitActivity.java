package com.torritec.niuren.common.web;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the page given in the "url" extra in a CustomBrowser; ActivityRouter opens it only for
 * urls that pass UrlChecker.
 */
public class WebKitActivity extends Activity {
	private CustomBrowser browser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		browser = new CustomBrowser(this, null);
		setContentView(browser);
		// The empty config has no callback, so page events on this screen are not reported.
		browser.init(new BrowserConfig(), new BrowserClient());
		String url = getIntent().getStringExtra("url");
		// Without a "url" extra the browser stays blank.
		if (url != null) {
			browser.load(url);
		}
	}

	@Override
	protected void onDestroy() {
		// The web view is destroyed before the activity is.
		browser.release();
		super.onDestroy();
	}
}
