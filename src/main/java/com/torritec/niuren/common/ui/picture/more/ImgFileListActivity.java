package com.torritec.niuren.common.ui.picture.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.torritec.niuren.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * First screen of the multi-image picker: the image folders of the device. Picking a folder opens
 * ImgsActivity; its "files" result (ArrayList of paths) is passed back to this screen's caller.
 * Extra "choice_count": how many images may be picked.
 */
public class ImgFileListActivity extends Activity
{
	ListView listView;
	List folders;
	int choiceCount;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imgfilelist);
		listView = (ListView) findViewById(R.id.listView1);
		// With no extra, up to 9 images may be picked.
		choiceCount = getIntent().getIntExtra("choice_count", 9);

		// The index in folders must match the row index in items, because openFolder takes the
		// list position as an index into folders.
		folders = new ImageFinder(this).groupImagesByFolder();
		List items = new ArrayList();
		for (int i = 0; i < folders.size(); i++)
		{
			FileTraversal folder = (FileTraversal) folders.get(i);
			HashMap item = new HashMap();
			// The count is stored as a String, not an int, for the adapter's text.
			item.put("filecount", String.valueOf(folder.imagePaths.size()));
			item.put("filename", folder.folderName);
			// An empty folder has no cover image, so the adapter gets null for "imgpath".
			item.put("imgpath", folder.imagePaths.isEmpty() ? null : folder.imagePaths.get(0));
			items.add(item);
		}
		listView.setAdapter(new FolderAdapter(this, items));
		listView.setOnItemClickListener(new FolderClickListener(this));
	}

	/**
	 * Opens the images of the folder at position.
	 */
	void openFolder(int position)
	{
		// The folder goes over as its Parcelable, and the choice limit is passed on unchanged.
		Intent intent = new Intent(this, ImgsActivity.class);
		intent.putExtra("fileTraversal", (FileTraversal) folders.get(position));
		intent.putExtra("choice_count", choiceCount);
		// Request code 1 is the one onActivityResult checks.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// On cancel, or with no data, the folder list stays open and the user can pick another
		// folder.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null)
		{
			// The "files" intent from ImgsActivity is passed on as it is, so the caller reads the
			// same extra.
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
