/* Stand-in for ShareSDK's OnekeyShare, the share menu. There is no platform grid and no network
 * here: show() takes the platform that choosePlatform set (WeChat by default), fills the share
 * params from the setters, lets the customize callback adjust them, and logs what would be shared. */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.wechat.friends.Wechat;

public class OnekeyShare {
	private static String chosenPlatform = Wechat.NAME;

	private String title;
	private String titleUrl;
	private String text;
	private String url;
	private String site;
	private String siteUrl;
	private ShareContentCustomizeCallback customizeCallback;

	/** The platform that the next show() shares to, standing for the user's pick in the menu. */
	public static void choosePlatform(String platformName) {
		chosenPlatform = platformName;
	}

	/** No platform client apps exist here, so there is no single sign-on to turn off. */
	public void disableSSOWhenAuthorize() {
	}

	/** No notification is shown for a share that sends nothing. */
	public void setNotification(int icon, String title) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
		this.customizeCallback = callback;
	}

	public void show(Context context) {
		Platform platform = new Platform(chosenPlatform);
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setTitleUrl(titleUrl);
		params.setText(text);
		params.setUrl(url);
		params.setSite(site);
		params.setSiteUrl(siteUrl);
		if (customizeCallback != null) {
			customizeCallback.onShare(platform, params);
		}
		Log.i("OnekeyShare", "share to " + platform.getName() + ": " + params);
	}
}
