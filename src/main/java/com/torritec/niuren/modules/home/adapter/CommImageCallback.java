/*
 * Handles the result of a chat picture download for MessageAdapter. A failed load falls back to
 * the default avatar, while a successful one is cached under a name built from the URL. The bitmap
 * is then placed in whichever list row still carries the URL as its tag, and message 1 is sent to
 * the adapter's handler.
 */
package com.torritec.niuren.modules.home.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.image.DateUtils;
import com.torritec.niuren.common.image.ImageUtils;
import com.torritec.niuren.common.transfer.ImageLoader;

class CommImageCallback implements ImageLoader.ImageLoadCallback {
	final MessageAdapter adapter;

	CommImageCallback(MessageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Bitmap photo, String url, ImageView iv) {
		if (photo == null) {
			// 失败的话，就用默认头像替换“加载中”
			photo = BitmapFactory.decodeResource(adapter.activity.getResources(), R.drawable.default_avatar);
		} else {
			// The cache name is the text after the last slash with .jpg swapped for .data, so a
			// URL ending in /abc.jpg is cached as abc.data.
			String photoNameString = url.substring(url.lastIndexOf("/")+1);
			photoNameString = photoNameString.replace(".jpg", ".data");
			ImageUtils.cacheAvatar(photoNameString, adapter.activity, photo);
		}
		int height = photo.getHeight();
		int width = photo.getWidth();

		// MessageAdapter.getView tags each picture view with its URL, so a row recycled for
		// another message no longer matches and is skipped.
		ImageView rowImage = (ImageView) adapter.listView.findViewWithTag(url);
		if (rowImage != null) {
			if (width > height) {
				int imgWidth = rowImage.getWidth();
				int rate = imgWidth / width;
				height *= rate;
			} else {
				height = DateUtils.dpToPx(adapter.activity, 130);
			}
			
			rowImage.setImageBitmap(photo);
		}
		adapter.handler.sendEmptyMessage(1);
	}
}
