/*
 * Rebuilds FileTraversal objects from a Parcel by reading the folder name first and then the list
 * of image paths, so the writing side must write them in that same order.
 */
package com.torritec.niuren.common.ui.picture.more;

import android.os.Parcel;
import android.os.Parcelable;

class FileTraversalCreator implements Parcelable.Creator
{

	@Override
	public Object[] newArray(int size)
	{
		return newTraversalArray(size);
	}

	public FileTraversal[] newTraversalArray(int size) {
		return new FileTraversal[size];
	}

	@Override
	public Object createFromParcel(Parcel source)
	{
		return readTraversal(source);
	}

	public FileTraversal readTraversal(Parcel source)
	{
		FileTraversal traversal = new FileTraversal();
		traversal.folderName = source.readString();
		traversal.imagePaths = source.readArrayList(FileTraversal.class.getClassLoader());
		return traversal;
	}
}
