package com.torritec.niuren.modules.home.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torritec.niuren.common.transfer.ImageLoader;

/**
 * Shows a downloaded avatar on the chat's top bar or the friend profile's head picture and keeps
 * the bitmap for the enlarged view. A failed download leaves the view as it is.
 */
class AvatarLoadCallback implements ImageLoader.ImageLoadCallback {
	final CommunicationActivity chatActivity;
	final FriendProfileActivity profileActivity;

	AvatarLoadCallback(CommunicationActivity activity) {
		this.chatActivity = activity;
		this.profileActivity = null;
	}

	AvatarLoadCallback(FriendProfileActivity activity) {
		this.chatActivity = null;
		this.profileActivity = activity;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String url, ImageView imageView) {
		// A failed load returns before either avatarBitmap is touched, so the enlarged view keeps
		// the previous bitmap.
		if (bitmap == null) {
			return;
		}
		// Each constructor sets exactly one of the two fields, so a null chatActivity means the
		// profile activity.
		if (chatActivity != null) {
			chatActivity.avatarBitmap = bitmap;
		} else {
			profileActivity.avatarBitmap = bitmap;
		}
		imageView.setImageBitmap(bitmap);
	}
}
