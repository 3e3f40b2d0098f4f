/* Stand-in for ShareSDK's WechatMoments platform; the app only compares platform names with its NAME. */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
	public static final String NAME = "WechatMoments";
}
