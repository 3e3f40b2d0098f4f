package com.torritec.niuren.common.ui.picture.more;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One image folder: its name and the paths of the images in it.
 */
public class FileTraversal implements Parcelable
{
	/**
	 * Stays null until the creator fills it; writeString accepts a null name.
	 */
	public String folderName;
	/**
	 * Raw list of path strings, written with writeList and read back in the same order.
	 */
	public List imagePaths = new ArrayList();

	/**
	 * Parcelable looks this field up by the name CREATOR; renaming it breaks unparceling.
	 */
	public static final Parcelable.Creator CREATOR = new FileTraversalCreator();

	@Override
	public int describeContents()
	{
		// No file descriptors are written, so no flags are set.
		return 0;
	}

	/**
	 * Same order as FileTraversalCreator.readTraversal: folder name, then the path list.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(folderName);
		dest.writeList(imagePaths);
	}
}
