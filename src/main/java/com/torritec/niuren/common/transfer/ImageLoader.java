/*
 * Puts remote images into ImageViews by trying three sources in order. The first is an in-memory
 * map of SoftReferences keyed by URL, the second is a bitmap file named by
 * ImageUtils.toDataFileName in avatarDir or cacheDir, and the last is a background BitmapTask that
 * downloads the image, saves it to that same directory and fills the memory map. display sets the
 * view itself only when the view's tag equals the URL, while loadBitmap returns cache hits and
 * network results reach the caller only through ImageLoadCallback. pendingTasks tracks in-flight
 * downloads by URL so that a view whose tag already has a download does not get a second task.
 */
package com.torritec.niuren.common.transfer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import com.torritec.niuren.base.App;
import com.torritec.niuren.common.image.ImageUtils;

import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于读任一url的位图，带缓存机制和异步线程下载
 */
public class ImageLoader {

	/**
	 * Synchronized because BitmapTask writes to it from doInBackground on a worker thread while
	 * display and loadBitmap read it. Soft references can be cleared under memory pressure, so an
	 * entry can exist and still yield a null bitmap.
	 */
	private Map imageCache;
	/**
	 * Not synchronized: it is filled in display and loadBitmap and emptied in deliverResult, which
	 * runs from onPostExecute on the main thread.
	 */
	private HashMap pendingTasks;
	public static int taskCount = 0;

	private int roundRadius = 0;// 图片是否要圆角
	private boolean useInternalCache = true;

	public interface ImageLoadCallback {
		public void onImageLoaded(Bitmap bitmap, String url,
				ImageView imageView);
	}

	public ImageLoader() {
		pendingTasks = new HashMap();
		imageCache = Collections.synchronizedMap(new HashMap());
	}

	/**
	 * @param radius
	 *            圆角半径，为0时不做圆角处理
	 */
	public ImageLoader(int radius) {
		this();
		this.roundRadius = radius;

	}

	/**
	 * @param radius
	 *            圆角半径，为0时不做圆角处理
	 * @param useInternalCache
	 *            如果为true，图片缓存到ImageUtils.avatarDir，否则缓存到ImageUtils.cacheDir
	 */
	public ImageLoader(int radius, boolean useInternalCache) {
		this(radius);
		this.useInternalCache = useInternalCache;
	}

	/**
	 * 将bitmap放到view中
	 * 首先从缓存中读取位图，然后从本地缓存图片中去读取，如果没有，就下载网络图片并创建缓存
	 */
	public void display(String url, ImageView imageView, Activity activity,
			ImageLoadCallback callback) {
		SoftReference softReference = (SoftReference) imageCache.get(url);
		Bitmap bitmap = null;
		if (softReference != null) {
			bitmap = (Bitmap) softReference.get();
		}
		// A memory hit is used only while the view is still tagged with this URL, so a view that
		// has since been re-tagged for another URL is left untouched.
		if (softReference != null && imageView != null && bitmap != null
				&& url.equals(imageView.getTag())) {
			if (roundRadius != 0) {
				bitmap = ImageUtils.toRoundedBitmap(bitmap, roundRadius);
			}
			imageView.setImageBitmap(bitmap);
		} else {
			// Also reached when the bitmap is in memory but the tag did not match; the disk lookup
			// is then tried next.
			bitmap = null;
			String cacheName = "";
			if (url != null) {
				cacheName = ImageUtils.toDataFileName(url);
			}
			if (useInternalCache) {
				bitmap = ImageUtils.loadBitmap(activity, cacheName,
						ImageUtils.avatarDir);
			} else {
				bitmap = ImageUtils.loadBitmap(activity, cacheName,
						ImageUtils.cacheDir);
			}
			if (bitmap != null && imageView != null
					&& url.equals(imageView.getTag())) {
				// 从磁盘缓存中加载图片
				if (roundRadius != 0) {
					bitmap = ImageUtils.toRoundedBitmap(bitmap, roundRadius);
				}
				imageView.setImageBitmap(bitmap);
			} else if (url != null && needsLoad(imageView)) {
				// 需要从网络下载,下载地址不能为空
				BitmapTask task = new BitmapTask(url, imageView, activity,
						callback);
				// 只有当imageView不为空的时候才添加！
				if (imageView != null) {
					// Downloads start only when a view is supplied; with a null view nothing is
					// fetched, even if a callback was given.
					taskCount++;
					// AsyncTask.executeOnExecutor exists from API 11 on, so older releases fall
					// back to the default execute.
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
						task.executeOnExecutor(App.taskPool);
					} else {
						task.execute();
					}
					// Keyed by URL so that needsLoad can find the task by a view's tag, and so
					// that deliverResult can remove it.
					pendingTasks.put(url, task);
				}
			}

		}
	}

	/**
	 * 仅仅读取位图
	 */
	public Bitmap loadBitmap(String url, ImageView imageView,
			Activity activity, ImageLoadCallback callback) {
		SoftReference softReference = (SoftReference) imageCache.get(url);
		Bitmap bitmap = null;
		if (softReference != null) {
			bitmap = (Bitmap) softReference.get();
		}
		String cacheName = "";
		if (url != null) {
			cacheName = ImageUtils.toDataFileName(url);
		}
		// Unlike display, a memory hit is returned without comparing it to the view's tag.
		if (softReference != null && bitmap != null) {
			if (roundRadius != 0) {
				return ImageUtils.toRoundedBitmap(bitmap, roundRadius);
			} else {
				return bitmap;
			}
		} else {
			bitmap = null;
			if (useInternalCache) {
				bitmap = ImageUtils.loadBitmap(activity, cacheName,
						ImageUtils.avatarDir);
			} else {
				bitmap = ImageUtils.loadBitmap(activity, cacheName,
						ImageUtils.cacheDir);
			}
			if (bitmap != null) {
				// 从磁盘缓存中加载图片
				if (roundRadius != 0) {
					bitmap = ImageUtils.toRoundedBitmap(bitmap, roundRadius);
				}
				return bitmap;
			} else if (url != null && needsLoad(imageView)) {
				// 需要从网络下载
				BitmapTask task = new BitmapTask(url, imageView, activity,
						callback);
				// 只有当imageView不为空的时候才添加！
				if (imageView != null) {
					taskCount++;
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
						task.executeOnExecutor(App.taskPool);
					} else {
						task.execute();
					}
					pendingTasks.put(url, task);

				}
			}

		}
		// Null here means a download was started or skipped; a downloaded bitmap is then delivered
		// only through the callback.
		return bitmap;
	}

	/**
	 * Returns false only when the view's current tag already has a pending task. A null view
	 * counts as needing a load, but its callers then start nothing because they require a view.
	 */
	private boolean needsLoad(ImageView imageView) {
		if (imageView != null && isTaskRunning((String) imageView.getTag()))
			return false;
		return true;
	}

	private boolean isTaskRunning(String url) {
		if (pendingTasks != null && pendingTasks.get(url) != null) {
			return true;
		} else {
			return false;
		}
	}

	private void removeTask(String url) {
		if (url != null && pendingTasks != null
				&& pendingTasks.get(url) != null) {
			pendingTasks.remove(url);

		}
	}

	private class BitmapTask extends AsyncTask<String, Object, Bitmap> {
		private String url;
		private ImageLoadCallback listener;
		private ImageView imageView;
		private Activity activity;

		public BitmapTask(String url, ImageView imageView, Activity activity,
				ImageLoadCallback callback) {
			this.imageView = imageView;
			this.url = url;
			this.activity = activity;
			listener = callback;
		}

		/**
		 * Decodes directly from the URL stream and then writes the bitmap to the directory chosen
		 * by useInternalCache. If saving reports failure, the file is deleted so that the next
		 * disk lookup does not find a partial file. Any exception ends the attempt, and the method
		 * returns whatever was decoded before it, or null.
		 */
		protected Bitmap downloadBitmap(String... params) {
			Bitmap bitmap = null;
			try {
				if (url != null) {
					bitmap = BitmapFactory
							.decodeStream(new URL(url).openStream());
					String fName = ImageUtils.toDataFileName(url);
					if (useInternalCache) {
						if (!ImageUtils.saveBitmap(ImageUtils.avatarDir,
								activity, fName, bitmap)) {
							ImageUtils.deleteFile(ImageUtils.avatarDir,
									activity, fName);
						}
					} else {
						if (!ImageUtils.saveBitmap(ImageUtils.cacheDir,
								activity, fName, bitmap)) {
							ImageUtils.deleteFile(ImageUtils.cacheDir,
									activity, fName);
						}
					}
					// Stored under the raw URL, which is the key that display and loadBitmap look
					// up.
					imageCache.put(url, new SoftReference(bitmap));
				}
			} catch (Exception e) {
			}
			return bitmap;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			return downloadBitmap(params);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			deliverResult(bitmap);
		}

		/**
		 * Rounding happens only here, so the memory and disk caches keep the unrounded bitmap. The
		 * task is removed from pendingTasks even when there is no listener, which lets a later
		 * call retry the URL.
		 */
		protected void deliverResult(Bitmap bitmap) {
			if (listener != null) {
				if (bitmap != null && roundRadius != 0) {
					bitmap = ImageUtils.toRoundedBitmap(bitmap, roundRadius);
				}
				listener.onImageLoaded(bitmap, url, imageView);
			}
			removeTask(url);
			super.onPostExecute(bitmap);
		}
	}
}
