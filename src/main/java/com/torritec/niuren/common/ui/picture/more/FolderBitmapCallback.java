/*
 * Stores a finished thumbnail in the adapter's bitmaps slot for its position before showing it, so
 * FolderAdapter's later getView calls reuse it.
 */
package com.torritec.niuren.common.ui.picture.more;

import android.graphics.Bitmap;
import android.widget.ImageView;

class FolderBitmapCallback implements BitmapCallback
{
	final FolderAdapter adapter;
	private final int position;

	FolderBitmapCallback(FolderAdapter folderAdapter, int position)
	{
		adapter = folderAdapter;
		this.position = position;
	}

	@Override
	public void onBitmapLoaded(ImageView imageView, Bitmap bitmap)
	{
		adapter.bitmaps[position] = bitmap;
		imageView.setImageBitmap(bitmap);
	}
}
