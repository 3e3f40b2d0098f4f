package com.torritec.niuren.common.image;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.BuildType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

/**
 * Device, SD card and app directory helpers. The app keeps its files under "niuren" on the SD
 * card.
 */
public class SdCardUtils {
	private static final String APP_DIR = "niuren";

	/** Read statically, e.g. through a null DeviceInfo variable. */
	public static class DeviceInfo {
		/**
		 * Read once, when the class is loaded.
		 */
		public static String osVersion = Build.VERSION.RELEASE;
	}

	/** True when the SD card (external storage) is mounted. */
	public static boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) App.getInstance()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo is null when no network is active; both nulls count as offline.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The SD card root, or null without a mounted card. */
	public static File getSdCardDir() {
		return isAvailable() ? Environment.getExternalStorageDirectory() : null;
	}

	/** The SD card root path, or null without a mounted card. */
	public static String getSdCardPath() {
		File dir = getSdCardDir();
		return dir == null ? null : dir.getPath();
	}

	/**
	 * The directory "niuren/name" on the SD card ("niuren" itself for ""), created when missing;
	 * null without a mounted card.
	 */
	public static File getAppDir(String name) {
		File sdCard = getSdCardDir();
		if (sdCard == null) {
			return null;
		}
		// A null name is treated like "", giving the "niuren" directory itself.
		File dir = new File(new File(sdCard, APP_DIR), name == null ? "" : name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** Plays a raw sound resource once. */
	public static void playSound(int resId, Context context) {
		try {
			// MediaPlayer.create returns null when the resource can't be played; then nothing
			// happens.
			MediaPlayer player = MediaPlayer.create(context, resId);
			if (player != null) {
				// The player releases itself when the sound ends.
				player.setOnCompletionListener(new SoundCompletionListener());
				player.start();
			}
		} catch (Exception e) {
			// like MediaPlayer.create's own failures: no sound
		}
	}

	public static void vibrate(Context context, long milliseconds) {
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null) {
			vibrator.vibrate(milliseconds);
		}
	}

	/** versionCode of the app, 0 when unknown. */
	public static int getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/** The device id, "" when it can't be read. */
	public static String getImei(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Reading the device id throws SecurityException without the phone state permission;
			// that and a null id both give "".
			String imei = manager == null ? null : manager.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	/** DEBUG for a debuggable build, RELEASE otherwise. */
	public static BuildType getBuildType(Context context) {
		// FLAG_DEBUGGABLE mirrors the debuggable attribute the app was built with.
		if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			return BuildType.DEBUG;
		}
		return BuildType.RELEASE;
	}

	public static String getDeviceInfo(Context context) {
		// E.g. "model=X,os=4.4,sdk=19,version=12"; version is 0 when the package info can't be
		// read.
		return "model=" + Build.MODEL + ",os=" + DeviceInfo.osVersion + ",sdk=" + Build.VERSION.SDK_INT
				+ ",version=" + getAppVersion(context);
	}

	/** CRC32 of the UTF-8 bytes of text from offset on. */
	public static long checksum(String text, int offset) {
		try {
			return checksum(text.getBytes("UTF-8"), offset);
		} catch (UnsupportedEncodingException e) {
			// Falls back to the platform default charset.
			return checksum(text.getBytes(), offset);
		}
	}

	/** CRC32 of data from offset on. */
	public static long checksum(byte[] data, int offset) {
		CRC32 crc = new CRC32();
		// offset must lie between 0 and data.length or CRC32 throws; offset equal to the length
		// checksums nothing and gives 0.
		crc.update(data, offset, data.length - offset);
		return crc.getValue();
	}

	/**
	 * A file name made from the MD5 of text, with "prefix_" in front when a prefix is given; null
	 * for null text.
	 */
	public static String fileNameFor(String text, String prefix) {
		if (text == null) {
			return null;
		}
		try {
			// The same text gives the same hash, and so the same file name, on every call.
			String hash = Md5Util.toHex(Md5Util.computeMd5(new ByteArrayInputStream(text.getBytes("UTF-8"))));
			// E.g. prefix "img" gives "img_" followed by the hex hash.
			return prefix == null ? hash : prefix + "_" + hash;
		} catch (IOException e) {
			return null;
		}
	}

	private static class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer player) {
			// Frees the native player once its sound has finished.
			player.release();
		}
	}
}
