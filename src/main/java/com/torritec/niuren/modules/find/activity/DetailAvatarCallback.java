/*
 * Puts a loaded avatar bitmap into the detail screen's avatarImage. It ignores the path and target
 * view the loader passes in, and a null bitmap leaves the current image as it is.
 */
package com.torritec.niuren.modules.find.activity;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.torritec.niuren.common.transfer.ImageLoader;

class DetailAvatarCallback implements ImageLoader.ImageLoadCallback {
	final GroupNewDetailAc detailActivity;

	DetailAvatarCallback(GroupNewDetailAc activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String imagePath, ImageView mImageView) {
		// 回调中，判断下是否为空
		if (bitmap != null) {
			detailActivity.avatarImage.setImageBitmap(bitmap);
		}
	}
	
}
