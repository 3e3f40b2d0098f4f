/* Stand-in for ShareSDK's Wechat platform; the app only compares platform names with its NAME. */
package cn.sharesdk.wechat.friends;

public class Wechat {
	public static final String NAME = "Wechat";
}
