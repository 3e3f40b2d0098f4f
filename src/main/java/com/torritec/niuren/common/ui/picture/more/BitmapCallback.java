/*
 * Receives a decoded bitmap together with the view it was loaded for.
 */
package com.torritec.niuren.common.ui.picture.more;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface BitmapCallback
{
	public void onBitmapLoaded(ImageView imageView, Bitmap bitmap);
}
