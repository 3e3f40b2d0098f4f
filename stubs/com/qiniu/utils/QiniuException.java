/* Stand-in for the Qiniu upload client's exception, handed to JSONObjectRet.onFailure. */
package com.qiniu.utils;

public class QiniuException extends Exception {
	public QiniuException(String message) {
		super(message);
	}

	public QiniuException(String message, Throwable cause) {
		super(message, cause);
	}
}
