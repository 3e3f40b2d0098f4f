/* Stand-in for ShareSDK's QQ platform; the app only compares platform names with its NAME. */
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
