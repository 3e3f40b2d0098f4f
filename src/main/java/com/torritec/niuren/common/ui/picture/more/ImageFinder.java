/*
 * Reads image file paths from the device's media store, groups them into FileTraversal objects by
 * parent folder name, and decodes scaled-down thumbnails off the main thread. groupImagesByFolder
 * calls queryImagePaths and folderOf. loadInto starts a LoadBitmapTask, whose background step
 * calls decodeSampled and whose result is handed to a BitmapCallback on the main thread. The
 * context given to the constructor supplies the content resolver for both the query and the stream
 * reads.
 */
package com.torritec.niuren.common.ui.picture.more;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class ImageFinder
{
	Context context;
	
	public ImageFinder(Context context)
	{
		this.context = context;
	}

	/**
	 * 从Gallary中获取手机所有图片文件的Path
	 */
	public ArrayList queryImagePaths()
	{
		// The intent is built only to obtain the external images content URI through getData; it
		// is never started.
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		Uri uri = intent.getData();
		ArrayList filePaths = new ArrayList();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		// Only the file path column is requested, newest first by date taken, and each group later
		// keeps that order.
		Cursor cursor = context.getContentResolver().query(uri,
																							 filePathColumn, null, null,
																							 MediaStore.Images.Media.DATE_TAKEN + " DESC");
		// A null cursor skips the loop and yields an empty list.
		while(cursor != null && cursor.moveToNext())
		{
			String path = cursor.getString(0);
			File file = new File(path);
			String absolutePath = file.getAbsolutePath();
			filePaths.add(absolutePath);
		}
		if(cursor != null)
		{
			cursor.close();
		}
		return filePaths;
	}

	/**
	 * 将图片按照所在文件夹分组
	 */
	public List groupImagesByFolder()
	{
		List result = new ArrayList();
		List allPaths = queryImagePaths();
		List folderPaths = new ArrayList();
		if(allPaths != null)
		{
			// TreeSet drops repeated folder names and sorts them, so groups come out in natural
			// string order.
			Set uniqueFolders = new TreeSet();
			for(int i = 0; i < allPaths.size(); i++)
			{
				String path = folderOf((String)allPaths.get(i));
				folderPaths.add(path);
			}
			for(int i = 0; i < folderPaths.size(); i++)
			{
				uniqueFolders.add(folderPaths.get(i));
			}
			String[] folderNames = (String[]) uniqueFolders.toArray(new String[0]);
			
			//将路径转为FileTraversal对象
			for(int i = 0; i < folderNames.length; i++)
			{
				String folderName = folderNames[i];
				FileTraversal traversal = new FileTraversal();
				traversal.folderName = folderName;
				result.add(traversal);
			}
			//对相同的路径分组
			for(int i = 0; i < result.size(); i++)
			{
				for(int j = 0; j < allPaths.size(); j++)
				{
					if(((FileTraversal)result.get(i)).folderName.equals(folderOf((String)allPaths.get(j))))
					{
						((FileTraversal)result.get(i)).imagePaths.add((String)allPaths.get(j));
					}
				}
			}
			return result;
		}
		else
		{
			return result;
		}
	}

	/**
	 * 对图片解压
	 * @throws java.io.FileNotFoundException
	 */
	public Bitmap decodeSampled(Uri uri, int reWidth, int reHeight) throws FileNotFoundException
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and consumes its stream, so a second stream is
		// opened for the real decode. Each stream is closed after its pass.
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		try
		{
			in.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Example: a 1000x800 image with a 200x200 target gives widthRatio 5 and heightRatio 4, so
		// inSampleSize becomes 5.
		int widthRatio = (int) Math.ceil(options.outWidth / (float) reWidth);
		int heightRatio = (int) Math.ceil(options.outHeight / (float) reHeight);
		// Sampling applies only when both sides exceed the target; a 300x150 image gives ratios 2
		// and 1 and is decoded at full size.
		if(widthRatio > 1 && heightRatio > 1)
		{
			if(widthRatio > heightRatio)
			{
				options.inSampleSize = widthRatio;
			}
			else
			{
				options.inSampleSize = heightRatio;
			}
		}
		options.inJustDecodeBounds = false;
		in = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		try
		{
			in.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}


	/**
	 * 获取图片所在的文件夹
	 * @param path
	 * 图片的绝对路径
	 */
	public String folderOf(String path)
	{
		// Returns the second-to-last segment: "/sdcard/DCIM/Camera/a.jpg" splits into "",
		// "sdcard", "DCIM", "Camera", "a.jpg" and yields "Camera". The path needs at least one '/'
		// before the file name.
		String[] split = path.split("/");
		return split != null ? split[split.length - 2] : null;
	}

	public void loadInto(ImageView view, BitmapCallback bitmapCallback, String... params)
	{
		// Each call uses a new task, since an AsyncTask instance can be executed only once.
		LoadBitmapTask loadBitmapTask = new LoadBitmapTask(view, bitmapCallback);
		loadBitmapTask.execute(params);
	}
	
	public class LoadBitmapTask extends AsyncTask
	{
		LoadBitmapTask(ImageView view, BitmapCallback bitmapCallback)
		{
			imageView = view;
			callback = bitmapCallback;
		}

		ImageView imageView;
		BitmapCallback callback;

		@Override
		protected Object doInBackground(Object... params)
		{
			// The String array passed to execute arrives here as that same array, so the cast
			// holds.
			return decodeInBackground((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result)
		{
			showBitmap((Bitmap) result);
		}

		protected Bitmap decodeInBackground(String... paths)
		{
			Bitmap bitmap = null;
			if(paths != null)
			{
				try
				{
					// Every path is decoded, but only the last result is kept at 200x200 sampling.
					// A missing file ends the loop, and the last successful bitmap, or null if
					// there was none, is returned.
					for(int i = 0; i < paths.length; i++)
					{
						String path = paths[i];
						bitmap = decodeSampled(Uri.fromFile(new File(path)), 200, 200);
					}
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
			}
			return bitmap;
		}

		protected void showBitmap(Bitmap bitmap)
		{
			super.onPostExecute(bitmap);
			// This runs on the main thread through onPostExecute, so the callback may update the
			// view; a null result from a failed decode never reaches it.
			if(bitmap != null)
			{
				callback.onBitmapLoaded(imageView, bitmap);
			}
		}
	}
}
