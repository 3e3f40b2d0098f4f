package com.torritec.niuren.common.image;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Intents for picking a file or an image, and the file path of a picked uri.
 */
public class FileIntentFactory {

	/** Picks an image from any app that offers one. */
	public static Intent createFileChooserIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// CATEGORY_OPENABLE limits the choice to items that can be opened as a stream.
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		return intent;
	}

	/** Picks a file of any type. */
	public static Intent createGetContentIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		return intent;
	}

	/**
	 * The file path of a file: or content: uri (from the media DATA column), or null when it has
	 * none.
	 */
	public static String getPath(Context context, Uri uri) {
		// A file: uri carries its path directly.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri,
						new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
				// moveToFirst is false for an empty result, which falls through to null.
				if (cursor != null && cursor.moveToFirst()) {
					return cursor.getString(0);
				}
			} catch (Exception e) {
				// the provider has no DATA column
			} finally {
				// Closed on every path, including the early return of the path.
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		return null;
	}

	/** Makes sure the image directory exists, so the camera can write its picture there. */
	public static void prepare() {
		File dir = new File(ImageUtils.getImageDir());
		if (!dir.exists()) {
			// mkdirs also creates missing parent directories.
			dir.mkdirs();
		}
	}
}
