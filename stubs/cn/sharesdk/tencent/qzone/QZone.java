/* Stand-in for ShareSDK's QZone platform; the app only compares platform names with its NAME. */
package cn.sharesdk.tencent.qzone;

public class QZone {
	public static final String NAME = "QZone";
}
