/*
 * Shows a loaded thumbnail by putting the bitmap straight into the target view; unlike the adapter
 * callbacks, it stores the bitmap nowhere.
 */
package com.torritec.niuren.common.ui.picture.more;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ActivityBitmapCallback implements BitmapCallback
{
	final ImgsActivity activity;
	ActivityBitmapCallback(ImgsActivity imgsActivity)
	{
		activity = imgsActivity;
	}

	@Override
	public void onBitmapLoaded(ImageView imageView, Bitmap bitmap)
	{
		imageView.setImageBitmap(bitmap);
	}
}
