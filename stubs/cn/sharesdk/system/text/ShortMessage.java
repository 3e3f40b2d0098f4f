/* Stand-in for ShareSDK's ShortMessage platform; the app only compares platform names with its NAME. */
package cn.sharesdk.system.text;

public class ShortMessage {
	public static final String NAME = "ShortMessage";
}
