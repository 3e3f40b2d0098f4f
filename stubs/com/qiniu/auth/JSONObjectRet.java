/* Stand-in for the Qiniu upload client's result callback. IO calls it on its upload thread:
 * onProcess while the file is written, then onSuccess with the server's JSON reply or onFailure. */
package com.qiniu.auth;

import com.qiniu.utils.QiniuException;

import org.json.JSONObject;

public abstract class JSONObjectRet {
	public abstract void onProcess(long current, long total);

	public abstract void onSuccess(JSONObject result);

	public abstract void onFailure(QiniuException ex);
}
