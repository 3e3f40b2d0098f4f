/*
 * Opens a tapped image from the detail screen in a system viewer, treating each array entry as a
 * local file path turned into a file Uri.
 */
package com.torritec.niuren.modules.find.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class ImagePreviewClickListener implements AdapterView.OnItemClickListener {
	final GroupNewDetailAc detailActivity;
	private final String[] imagePaths;

	ImagePreviewClickListener(GroupNewDetailAc activity, String[] imagePaths) {
		this.detailActivity = activity;
		this.imagePaths = imagePaths;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes imagePaths directly, so the array must line up with the adapter's
		// items; a position past its end throws.
		File file = new File(imagePaths[position]);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "image/*");
		detailActivity.startActivity(intent);
	}
	
};
