package com.torritec.niuren.common.ui.picture.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torritec.niuren.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Second screen of the multi-image picker: the images of one folder (extra "fileTraversal"), up to
 * "choice_count" of them checked. The checked images show in a strip at the bottom; tapping the
 * count text returns their paths as the ArrayList extra "files".
 */
public class ImgsActivity extends Activity
{
	LinearLayout selectedLayout;
	int maxCount;
	FileTraversal fileTraversal;
	/** Strip thumbnails by grid position. */
	Map<Integer, ImageView> selectedViews = new HashMap<Integer, ImageView>();
	List<String> selectedPaths = new ArrayList<String>();
	TextView selectedCountText;
	GridView gridView;
	ImageFinder imageFinder;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photogrally);
		fileTraversal = (FileTraversal) getIntent().getParcelableExtra("fileTraversal");
		// Same default of 9 as ImgFileListActivity, for when the extra is missing.
		maxCount = getIntent().getIntExtra("choice_count", 9);
		imageFinder = new ImageFinder(this);

		gridView = (GridView) findViewById(R.id.gridView1);
		selectedLayout = (LinearLayout) findViewById(R.id.selected_image_layout);
		selectedCountText = (TextView) findViewById(R.id.button3);
		// The count text starts at zero, because nothing is checked yet.
		selectedCountText.setText("已选择(0)张");
		// A tap on the count text returns the selection; there is no separate done button.
		selectedCountText.setOnClickListener(new SelectionDoneListener(this));
		// The adapter gets the folder's own path list, so grid positions are indexes into
		// fileTraversal.imagePaths.
		gridView.setAdapter(new ImgsAdapter(this, fileTraversal.imagePaths, new ImageCheckListener(this)));
	}

	/**
	 * The strip thumbnail of the image at path, loaded in the background.
	 */
	ImageView createSelectedView(String path, int position, CheckBox checkBox) throws FileNotFoundException
	{
		// A file deleted since the folder scan is reported to the caller as FileNotFoundException,
		// and no view is made for it.
		if (!new File(path).exists())
		{
			throw new FileNotFoundException(path);
		}
		// The thumbnail is 60dp square; at density 2.0 that is 120 pixels. The margins below are
		// raw pixels, not dp.
		int size = (int) (60 * getResources().getDisplayMetrics().density);
		ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
		params.setMargins(4, 4, 4, 4);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The bitmap arrives later through the callback, so the view is returned still empty.
		imageFinder.loadInto(imageView, new ActivityBitmapCallback(this), path);
		return imageView;
	}

	/**
	 * Returns the checked paths to the caller.
	 */
	void finishSelection()
	{
		Intent data = new Intent();
		// A copy is sent, so later changes to selectedPaths do not reach the result.
		data.putStringArrayListExtra("files", new ArrayList<String>(selectedPaths));
		setResult(RESULT_OK, data);
		finish();
	}
}
