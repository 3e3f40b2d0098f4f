/*
 * Fills the share parameters for each target platform from a fixed title and text, and the text
 * doubles as the link for WeChat, QZone and QQ. Every platform first gets the title and text.
 * WeChat and Moments then get a share type, a URL and an image URL, QZone an image path and site
 * fields, and QQ a title URL and image URL. Weibo and SMS get a text that joins title and text.
 */
package com.torritec.niuren.modules.share.acvitity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.torritec.niuren.R;

class ShareContentCustomizer implements ShareContentCustomizeCallback {

	ShareContentCustomizer(ItemActivity itemActivity, String title,
			String text) {
		this.activity = itemActivity;
		this.title = title;
		this.text = text;
	}

	public void onShare(Platform platform, Platform.ShareParams shareParams) {
		this.activity.logger
				.log((Object) ("\u8fd0\u884c\u5230\u8fd9\u91cc\u4e86.."
						+ this.title));
		shareParams.setTitle(this.title);
		shareParams.setText(this.text);
		if ((Wechat.NAME.equals(platform.getName()))
				|| (WechatMoments.NAME.equals(platform.getName()))) {
			this.activity.logger
					.log((Object) ("\u5373\u5c06\u5206\u4eab\u5230\u3002\u3002\u5fae\u4fe1\u597d\u53cb\u5708"
							+ this.title));
			shareParams.setShareType(4);
			shareParams.setTitle(this.title);
			shareParams.setText(this.text);
			shareParams.setUrl(this.text);
			shareParams
					.setImageUrl("http://images.example/headpic.jpg");
		} else if (QZone.NAME.equals(platform.getName())) {
			shareParams.setImagePath(this.activity.getShareImagePath());
			shareParams.setSite(this.activity
					.getString(R.string.app_name));
			shareParams.setSiteUrl("http://www.share-site.example/");
			shareParams.setTitleUrl(this.text);
		} else if (QQ.NAME.equals(platform.getName())) {
			shareParams.setTitleUrl(this.text);
			shareParams
					.setImageUrl("http://images.example/headpic.jpg");
		} else if ((SinaWeibo.NAME.equals(platform.getName()))
				|| (ShortMessage.NAME.equals(platform.getName()))) {
			this.activity.logger.log((Object) ("SinaWeibo:" + this.title
					+ this.text));
			// The text is replaced here, so with title "A" and text "B" the message becomes "AB",
			// with nothing between them.
			shareParams.setText(this.title + this.text);
		}
	}

	final ItemActivity activity;
	private final String text;
	private final String title;
}
