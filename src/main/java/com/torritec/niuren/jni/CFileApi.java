/*
 * Declares a native lookup of a file's last access time, loaded from the cfileapi library.
 */
package com.torritec.niuren.jni;

public class CFileApi {

	static {
		try {
			System.loadLibrary("cfileapi");
		} catch (UnsatisfiedLinkError e) {
		}
	}

	public static native long getLastAccessTime(String name);
}
