/*
 * Completes an avatar load for CommMsgAdapter: it substitutes the default avatar when no bitmap
 * arrived, then finds the row image whose tag equals the requested picture and sets it.
 */
package com.torritec.niuren.modules.msgbox.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.torritec.niuren.R;
import com.torritec.niuren.common.transfer.ImageLoader;

class AvatarCallback implements ImageLoader.ImageLoadCallback {

	final CommMsgAdapter adapter;

	AvatarCallback(CommMsgAdapter pAdapter) {
		this.adapter = pAdapter;
	}

	@Override
	public void onImageLoaded(Bitmap bitmap, String tag, ImageView imageView) {

		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(adapter.context
					.getResources(), R.drawable.default_avatar);
		}

		ImageView rowImage = (ImageView) adapter.listView
				.findViewWithTag(tag);
		if (rowImage != null) {
			rowImage.setImageBitmap(bitmap);
			// Clearing the tag means a second callback for the same picture no longer finds this
			// view.
			rowImage.setTag("");
		}
	}
}
