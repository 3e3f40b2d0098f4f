package com.torritec.niuren.common.ui.picture.more;

import android.view.View;
import android.widget.AdapterView;

class FolderClickListener implements AdapterView.OnItemClickListener
{
	final ImgFileListActivity activity;

	/**
	 * Holds the activity so that a tap can reach openFolder.
	 */
	FolderClickListener(ImgFileListActivity imgFileListActivity)
	{
		activity = imgFileListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The list position is also the index into the activity's folders, since the adapter rows
		// are built in that order.
		activity.openFolder(position);
	}
}
