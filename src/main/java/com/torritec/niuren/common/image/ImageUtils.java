/*
 * Loads, caches, stores and reshapes Android bitmaps. display starts a BitmapLoadTask that decodes
 * files off the UI thread, shares the decoded bitmaps through the static softCache keyed by path,
 * and reports each path back through an ImageCallback; loadingTasks holds a task under its first
 * path while it runs. The static file helpers resolve a directory under the SD card root when
 * storage is mounted and under the app's files directory otherwise, then read, write or delete
 * bitmaps there, with cacheAvatar and loadAvatar pairing on the avatar directory. The remaining
 * methods recompress bitmaps for display or paint rounded, ringed, watermarked or progress images
 * onto new ARGB_8888 bitmaps, leaving their input unchanged.
 */
package com.torritec.niuren.common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torritec.niuren.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageUtils {
	/**
	 * Shared by every instance: maps a file path to a SoftReference of its decoded bitmap, so the
	 * collector may clear entries under memory pressure and readers must check get() for null.
	 */
	public static Map softCache = new HashMap();
	/**
	 * Maps the first path of a display call to the task loading it; the entry lives from display
	 * until that task's onBitmapsReady.
	 */
	public static HashMap loadingTasks=new HashMap();
    public static String cacheDir = "niuren/cache";
    public static String DCIM = "DCIM";
    public static String avatarDir= "niuren/avatar";
	/**
	 * decodeSampled opens its streams through this context's ContentResolver.
	 */
	private Context context;

	/**
	 * Raw AsyncTask: paths go in as Object varargs, a Map of path to SoftReference comes back, and
	 * onPostExecute hands it to onBitmapsReady on the UI thread.
	 */
	public class BitmapLoadTask extends AsyncTask {
		/**
		 * Every requested path in request order, filled in loadBitmaps and read by onBitmapsReady;
		 * paths.get(0) is the loadingTasks key.
		 */
		List paths = new ArrayList();
		ImageView target;
		ImageCallback callback;
		Boolean thumbnail;
 

 		BitmapLoadTask(ImageView target, ImageCallback callback, Boolean thumbnail) {
			super();
			this.target = target;
			this.callback = callback;
			this.thumbnail = thumbnail;
		}

		/**
		 * Runs on the background thread; null input gives an empty map, and a file that cannot be
		 * opened maps to null instead of a reference.
		 */
		protected Map loadBitmaps(String... paths) {

			Map bitmaps = new HashMap();

			if (paths != null) {

				int i;
				for (i = 0; i < paths.length; i++) {

					this.paths.add(paths[i]);

					try {
						Bitmap bitmap;

						// A hit needs both the entry and its referent; a cleared reference falls
						// through to a fresh decode, which overwrites the entry.
						if (softCache.get(paths[i]) != null && ((SoftReference) softCache.get(paths[i])).get() != null) {
							bitmap = (Bitmap) ((SoftReference) softCache.get(paths[i])).get();
						} else {
							
							// Thumbnails are sampled toward 200x200 and full images toward
							// 2000x2000 under the same cache key, so whichever size is decoded
							// first is what later hits receive.
							if (thumbnail) {
								bitmap = decodeSampled(Uri.fromFile(new File(paths[i])), 200, 200);
							} else {

								bitmap = decodeSampled(Uri.fromFile(new File(paths[i])), 2000, 2000);
							}
							softCache.put(paths[i], new SoftReference(bitmap));
						}
						bitmaps.put(paths[i], new SoftReference(bitmap));
					} catch (FileNotFoundException e) {
						// Only FileNotFoundException is caught here; other exceptions are not
						// handled in this method.
						bitmaps.put(paths[i], null);
					}

				}

				return bitmaps;
			}
			return bitmaps;
		}

		protected void onBitmapsReady(Map bitmaps) {

             super.onPostExecute(bitmaps);
			// A finished task leaves the map, so a later display of its path loads it again,
			// from the cache while the bitmap is there, and calls back.
			if (loadingTasks.get(paths.get(0)) == this) loadingTasks.remove(paths.get(0));
			if (bitmaps != null) {
				// The callback runs once per path: onBitmapsLoaded gets the whole map each time a
				// path has an entry, so two good paths give two calls with the same map, while a
				// path mapped to null gets onLoadFailed.
				for (int i = 0; i < paths.size(); i++) {
					String path = (String) paths.get(i);
					if (bitmaps.get(path) != null) {
						callback.onBitmapsLoaded(target, bitmaps);
					} else {
						callback.onLoadFailed(path, target);
					}
				}
			}
		}

		/**
		 * The varargs array is the String[] that display passed to execute, which is why the cast
		 * succeeds.
		 */
		protected Object doInBackground(Object... paths) {

			return loadBitmaps((String[]) paths);
		}

		protected void onPostExecute(Object bitmaps) {

			onBitmapsReady((Map) bitmaps);

		}

		/**
		 * Two passes: bounds only, then a sampled decode. Example: 4000x3000 against 2000x2000
		 * gives widthRatio 2 and heightRatio ceil(1.5) = 2, so inSampleSize is 2 and about
		 * 2000x1500 comes back.
		 */
		public Bitmap decodeSampled(Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// The bounds pass only fills outWidth and outHeight and uses up the stream, so a
			// second stream is opened for the real decode. Each stream is closed after its pass.
			InputStream in = context.getContentResolver().openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			int widthRatio = (int) Math.ceil((float) options.outWidth / (float) reqWidth);
			int heightRatio = (int) Math.ceil((float) options.outHeight / (float) reqHeight);
			// Sampling applies only when both sides exceed the request: 3000x1500 against 2000
			// gives ratios 2 and 1, so no sample size is set and the full size decodes.
			if (widthRatio > 1 && heightRatio > 1) {
				if (widthRatio > heightRatio) {
					options.inSampleSize = widthRatio;
				} else {
					options.inSampleSize = heightRatio;
				}
			}
			// Only the full-size request logs the source width, height and chosen sample size.
			if (reqWidth == 2000) {
				Log.i("getPathBitmap,dw=2000时，图片原本的宽度为", options.outWidth + "");
				Log.i("getPathBitmap,dw=2000时，图片原本的高度为", options.outHeight + "");
				Log.i("getPathBitmap,dw=2000时，缩放比例为", options.inSampleSize + "");
			}
			options.inJustDecodeBounds = false;
			in = context.getContentResolver().openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return bitmap;
		}
	}

	public ImageUtils(Context context) {
		this.context = context;
	}

	/**
	 * Tasks are tracked only by the first path until they finish. While one runs, a repeat call for
	 * that path starts a new load only when its cached bitmap is missing or has been collected.
	 */
	public void display(ImageView target, ImageCallback callback, Boolean thumbnail, String... paths) {
		// paths must hold at least one element; an empty call throws
		// ArrayIndexOutOfBoundsException here.
		if(loadingTasks.get(paths[0])==null){
			BitmapLoadTask task=new BitmapLoadTask(target, callback, thumbnail);
			task.execute(paths);
			loadingTasks.put(paths[0],task);
		}else{
			// A task started here is not put in loadingTasks, so when it finishes the identity
			// check in onBitmapsReady leaves the first task's entry alone.
			if(softCache.get(paths[0])==null||((SoftReference) softCache.get(paths[0])).get()==null){
				BitmapLoadTask task=new BitmapLoadTask(target, callback, thumbnail);
				task.execute(paths);
			}
		}
		
	}
	
	/**
	 * Joins the external storage root with DCIM without checking the mount state.
	 */
	public static String getDcimDir(){
		 return Environment.getExternalStorageDirectory() + File.separator 
                 + DCIM;
	}
	public static boolean isSdCardMounted(){
		String state = Environment.getExternalStorageState();
		if(Environment.MEDIA_MOUNTED.equals(state)){
			return true;
		}
		return false;
	}
	/**
	 * Unmounted storage yields an empty string, so getImageDir then returns /niuren/avatar/.
	 */
	public static String getSdCardPath(){
		if(isSdCardMounted()){
			return Environment.getExternalStorageDirectory().getPath();
		}
		return "";
	}
	
	/**
	 * The avatar directory on the SD card, with a trailing "/"; camera pictures are written here.
	 */
	public static String getImageDir(){
		return getSdCardPath() + File.separator + avatarDir + "/";
	}

	public static String getFilesDirPath(Activity act){
		return act.getFilesDir().toString();
	}
	/**
	 * picDir gets a leading separator if it lacks one and is appended to the SD card root when
	 * mounted, else to the app files directory, matching saveBitmap. A missing file, a null name
	 * or any exception gives null.
	 */
	public static Bitmap loadBitmap(Activity act,String fileName,String picDir) {
		Bitmap bmp = null;
		try{
			if(fileName!=null){
				String filePath = isSdCardMounted() ? getSdCardPath() + (
		    			picDir!=null&&picDir.startsWith(File.separator)?picDir:File.separator+picDir)
						: (getFilesDirPath(act)+ (
						picDir!=null&&picDir.startsWith(File.separator)?picDir:File.separator+picDir));
				File file = new File(filePath, fileName);
				if(file.exists()){
					FileInputStream fis = new FileInputStream(file);
					bmp = BitmapFactory.decodeStream(fis);
					fis.close();
				}
			}
		}catch(Exception e){
		}
        return bmp;
    }
    /**
     * Looks in the same avatarDir location that saveBitmap and cacheAvatar write to.
     */
    public static boolean avatarExists(Activity act,String fileName) {
		String filePath = isSdCardMounted() ? getSdCardPath() + (avatarDir!=null&&avatarDir.startsWith(File.separator)?avatarDir:(File.separator+avatarDir))
				: (getFilesDirPath(act)+ (avatarDir!=null&&avatarDir.startsWith(File.separator)?avatarDir:(File.separator+avatarDir)));
		File file = new File(filePath, fileName);
        return file.exists();
    }
    
    /**
     * Returns true only when every step through closing the stream finished without an exception;
     * the directory is created when the file is missing, and an existing file is deleted and
     * recreated empty before writing.
     */
    public static boolean saveBitmap(String picDir,Activity act,String fileName,Bitmap bmp) {
        FileOutputStream fos = null;
        boolean saved=false;
        try {
            String filePath = isSdCardMounted() ? getSdCardPath() + (picDir!=null&&picDir.startsWith(File.separator)?picDir:File.separator+picDir)
    				: (getFilesDirPath(act)+ (picDir!=null&&picDir.startsWith(File.separator)?picDir:File.separator+picDir));
			File file = new File(filePath, fileName);
            if(!file.exists()){
				File pathFile = new File(filePath+"/");
				pathFile.mkdirs();
			}
            if(file.isFile())file.delete();
            file.createNewFile();
            // Mounted or not, the PNG goes into the file made above, which is where it is read back.
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
			if(fos!=null)fos.close();
            saved=true;
         } catch (Exception e) {
        	 e.printStackTrace();
         }
		return saved;
    }

    /**
     * Failures are not reported: a missing file just makes delete return false, and exceptions are
     * only printed.
     */
    public static void deleteFile(String picDir,Activity act,String fileName) {
    	
    	try {
            String filePath = isSdCardMounted() ? getSdCardPath() + (picDir!=null&&picDir.startsWith(File.separator)?picDir:File.separator+picDir)
    				: (getFilesDirPath(act)+ (picDir!=null&&picDir.startsWith(File.separator)?picDir:File.separator+picDir));
    		File file = new File(filePath, fileName);
               if(file!=null)file.delete();
         } catch (Exception e) {
        	 e.printStackTrace();
        	 
         }
    }
    
    /**
     * Keeps the text after the last slash and turns every .jpg in it into .data, e.g.
     * avatars/u42.jpg becomes u42.data; text without a slash is used whole, and null gives an
     * empty string.
     */
    public static String toDataFileName(String url){
		return url!=null?url.substring(url.lastIndexOf("/")+1).replace(".jpg", ".data"):"";
    }
    /**
     * Returns the full path built the same way saveBitmap builds it, whatever saveBitmap reports;
     * a name that StringUtil.isEmpty rejects saves nothing and returns null.
     */
    public static String cacheAvatar(String url,Activity act,Bitmap bmp) {
    	String filePath = null;
    	String fileName = ImageUtils.toDataFileName(url);
		if (!StringUtil.isEmpty(fileName)) {
			ImageUtils.saveBitmap(avatarDir,act,fileName,bmp);
			filePath = isSdCardMounted()?getSdCardPath()+ (avatarDir!=null&&avatarDir.startsWith(File.separator)?avatarDir:(File.separator+avatarDir)) + File.separator +fileName
    				: (getFilesDirPath(act)+ (avatarDir!=null&&avatarDir.startsWith(File.separator)?avatarDir:(File.separator+avatarDir)) + File.separator + fileName);
		}
    	return filePath;
	}

	/**
	 * Each pass re-encodes the original image at a quality 10 lower. The loop stops once the
	 * whole-KB size is at most 100, so 102,400 bytes (exactly 100 KB) passes, or after quality 0.
	 */
	private static Bitmap compressUnder100KB(Bitmap image) {
		Bitmap bmp=null;
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		// Sizes are compared in whole kilobytes by integer division, so 103,423 bytes still counts
		// as 100 and ends the loop, while 103,424 counts as 101.
		while ( baos.toByteArray().length / 1024>100 && options >= 0) {	
			baos.reset();//重置baos即清空baos  
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中  
			options -= 10;//每次都减少10  
		}
		// The bytes of the last encoding pass are what gets decoded and returned.
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中  
		bmp = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片 
		try {
			baos.close();
			isBm.close();  
		} catch (IOException e) {
			e.printStackTrace();
		}  
		return bmp;
	}
	
	/**
	 * Encodes as JPEG, dropping to quality 50 when the first encoding exceeds 1024 KB, samples the
	 * decode toward 480x800, then passes the result through compressUnder100KB.
	 */
	public static Bitmap compressForDisplay(Bitmap image) {
		Bitmap bmp=null;
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	    if ( baos.toByteArray().length / 1024>1024) {	
			baos.reset();//重置baos即清空baos  
			image.compress(Bitmap.CompressFormat.JPEG, 50, baos);//这里压缩50%，把压缩后的数据存放到baos中  
		}
	    
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中  
		BitmapFactory.Options newOpts = new BitmapFactory.Options(); 
		newOpts.inJustDecodeBounds = true;//只读边,不读内容  
		BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;  
		int w = newOpts.outWidth;  
		int h = newOpts.outHeight;  
		float hh = 800f;//这里设置高度为800f  
		float ww = 480f;//这里设置宽度为480f  
		//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可  
		int be = 1;//be=1表示不缩放  
		// Example: 1920x1080 is wider than 480, so be is 4; 1080x1920 is taller than 800, so be is
		// 2 (2.4 truncated); square or small images fall to the width rule, so 400x300 gives 0,
		// raised to 1 below.
		if (w > h && w > ww) {//如果宽度大的话根据宽度固定大小缩放  
			be = (int) (newOpts.outWidth / ww);  
		} else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放  
			be = (int) (newOpts.outHeight / hh);  
		}  else{
			   be = (int) (newOpts.outWidth / ww);  

		}
		if (be <= 0) be = 1;  
		newOpts.inSampleSize = be;//设置缩放比例  
		//重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了  
		isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中  
		bmp = BitmapFactory.decodeStream(isBm, null, newOpts);//把ByteArrayInputStream数据生成图片  
		try {
			baos.close();
			isBm.close();  
		} catch (IOException e) {
			e.printStackTrace();
		}    
		return  compressUnder100KB(bmp);
		}
	

	/**
	 * Reads back the file cacheAvatar wrote for the same url; null when it is absent or
	 * unreadable.
	 */
	public static Bitmap loadAvatar(String url,Activity act) {
		String fileName = toDataFileName(url);
		Bitmap avatar = null;
		if(fileName!=null)avatar = loadBitmap(act,fileName,avatarDir);
		return avatar;
	}
    

	/**
	 * Scales bmp by the factor, so 2 turns 100x50 into 200x100, centres it in a full-size
	 * container on the shadow colour and adds that to currentview, which must be a ViewGroup; a
	 * click on the container removes it.
	 */
	public static void showEnlargedImage(View currentview,Context context,float scale,Bitmap bmp) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale); //长和宽放大缩小的比例
		Bitmap resizeBmp = Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),matrix,true);
	    LinearLayout container = new LinearLayout(context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(containerParams);
		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER);
		container.setBackgroundColor(context.getResources().getColor(R.color.shadow));
		ImageView enlargedImage = new ImageView(context);
	    enlargedImage.setImageBitmap(resizeBmp);
		container.addView(enlargedImage); 
		container.setOnClickListener(new RemoveViewClickListener(currentview,container));
		((ViewGroup)currentview).addView(container);
	}
	

	/**
	 * The rounded rectangle is drawn as a mask, then SRC_IN keeps bitmap pixels only where the
	 * mask is opaque. Radii are width and height divided by cornerPercent, so 200x200 with 4 gives
	 * radius 50, and -1 is treated as 2, giving a circle or ellipse.
	 */
	public static Bitmap toRoundedBitmap(Bitmap bitmap,float cornerPercent) {  
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output); 
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect); 
        final float cornerRatio = cornerPercent==-1?2f:cornerPercent;  
        paint.setAntiAlias(true);  
        canvas.drawARGB(0, 0, 0, 0); 
        canvas.drawRoundRect(rectF, bitmap.getWidth() / cornerRatio,
        		bitmap.getHeight() / cornerRatio, paint);  
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));   
        canvas.drawBitmap(bitmap, rect, rect, paint);
        // Only an exact 2 adds the light ring, stroked at a tenth of the width; -1 gives the same
        // shape without it.
        if(cornerPercent==2){
        	paint.setColor(Color.parseColor("#f0f0f0"));
        	paint.setStrokeWidth(bitmap.getWidth()/10);
        	paint.setStyle(Paint.Style.STROKE);
        	canvas.drawCircle(bitmap.getWidth()/2, bitmap.getHeight()/2,bitmap.getWidth()/2, paint);
        }
        return output;  
	     }  
	/**
	 * Copies the original, stretches the lv_avatar_icon drawable over the whole image, then writes
	 * the trimmed text in main_color at a seventh of the width, e.g. size 20 for 140 pixels; text
	 * must not be null.
	 */
	public static Bitmap addNameWatermark(Bitmap original,Context context,String text) {
	     int width = original.getWidth();  
	     int height = original.getHeight();  
	     Bitmap watermark = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	     Canvas cv = new Canvas(watermark);
	     Paint paint=new Paint();   
	     RectF rect=new RectF(0,0,original.getWidth(),original.getHeight());  
	     paint.setAntiAlias(true);    
	     
	     cv.drawBitmap(original, 0,0, paint);
	     cv.drawBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.lv_avatar_icon), null, rect, paint);
	     paint.setTextSize(width/7);
	     // The canvas turns 45 degrees counter-clockwise about the centre, so the text runs
	     // diagonally with its baseline anchored at x = width/2, y = height in the rotated frame.
	     cv.rotate(-45, original.getWidth()/2, original.getHeight()/2);
	     paint.setColor(context.getResources().getColor(R.color.main_color));
	     paint.setTextAlign(Paint.Align.CENTER);
	     cv.drawText(text.trim(), width/2,  height, paint);
	     return watermark;
}
	
	/**
	 * Fills the leftmost width*progress pixels with the fixed colour and leaves the rest
	 * transparent; progress 0.5 on a width of 200 fills 100 pixels, the product truncated to an
	 * int.
	 */
	public static Bitmap createProgressBitmap(int width,int height,float progress) {
	     Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	     Canvas cv = new Canvas(bmp);
	     Paint paint=new Paint();   
	     Rect rect=new Rect(0,0,(int) (width*progress),height);
	     paint.setAntiAlias(true);  
	     paint.setColor(Color.parseColor("#76a244"));
	     paint.setStyle(Paint.Style.FILL);
	     
	     cv.drawRect(rect, paint);
	     return bmp;
}

	/**
	 * Crops the bitmap like toRoundedBitmap with -1, then strokes an arc a tenth of the width
	 * thick along its edge.
	 */
	public static Bitmap toProgressRing(Bitmap bitmap,float progress) {  
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output); 
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);  
        canvas.drawARGB(0, 0, 0, 0); 
        canvas.drawRoundRect(rectF, bitmap.getWidth() / 2f,
        		bitmap.getHeight() / 2f, paint);  
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));   
        canvas.drawBitmap(bitmap, rect, rect, paint);
        paint.setColor(Color.parseColor("#cd3b3b"));
    	paint.setStyle(Paint.Style.STROKE);
    	paint.setStrokeWidth(bitmap.getWidth()/10);
    	// Angles run clockwise from three o'clock, so the arc starts at lower left; progress 1
    	// sweeps 270 degrees to lower right, leaving a 90 degree gap at the bottom, and 0.5 stops
    	// at the top.
    	canvas.drawArc(rectF, 135, 270*progress, false, paint);
        return output;  
	     }  

}
