/* Stand-in for ShareSDK's SinaWeibo platform; the app only compares platform names with its NAME. */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
