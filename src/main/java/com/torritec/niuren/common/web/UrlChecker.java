package com.torritec.niuren.common.web;

import android.net.Uri;
import android.webkit.URLUtil;

import com.torritec.niuren.base.App;

/**
 * Whitelist for the pages WebKitActivity may open: http(s) pages on the host of the app's server.
 */
public class UrlChecker {

	public static boolean isAllowedUrl(String url) {
		if (url == null || !URLUtil.isNetworkUrl(url)) {
			return false;
		}
		// Only the hosts are compared, so any port and any path on the server's host pass.
		String host = Uri.parse(url).getHost();
		String allowedHost = Uri.parse(App.getInstance().getAppConfig().getBaseUrl()).getHost();
		// The comparison ignores case. A url without a host never passes, and neither does any url
		// when the base url has no host.
		return host != null && host.equalsIgnoreCase(allowedHost);
	}
}
