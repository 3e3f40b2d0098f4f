package com.torritec.niuren.common.ui.picture.more;

import android.os.Parcel;
import android.os.Parcelable;

class FileTraversalCreator implements Parcelable.Creator
{

	@Override
	public Object[] newArray(int arg0)
	{
		return newTraversalArray(arg0);
	}

	public FileTraversal[] newTraversalArray(int arg0) {
		return new FileTraversal[arg0];
	}

	@Override
	public Object createFromParcel(Parcel arg0)
	{
		return readTraversal(arg0);
	}

	/**
	 * Fields are read in parcel order, folder name first and then the image path list.
	 */
	public FileTraversal readTraversal(Parcel arg0)
	{
		FileTraversal f = new FileTraversal();
		f.folderName = arg0.readString();
		f.imagePaths = arg0.readArrayList(FileTraversal.class.getClassLoader());
		return f;
	}
}
