/*
 * Follows the same progress protocol as the file callback, for uploads from a content Uri: -1 with
 * a message on failure, 0 to 100 as progress and 101 on success, all on the one intent that
 * FileUploadService built.
 */
package com.torritec.niuren.service;

import android.content.Intent;
import android.util.Log;

import com.torritec.niuren.base.App;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.utils.QiniuException;

import org.json.JSONObject;

class UploadUriCallback extends JSONObjectRet {
    final FileUploadService service;
    private final Intent intent;

    UploadUriCallback(FileUploadService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void onFailure(QiniuException ex) {
        intent.putExtra("key_progress", -1);
        intent.putExtra("key_msg", "上传失败");
        App.getInstance().getApplicationContext().sendBroadcast(intent);
        Log.d(FileUploadService.class.getSimpleName(), "File Uploading Fail", ex);
    }

    @Override
    public void onProcess(long current, long total) {
        // For example, 300 of 1200 bytes gives 30000 / 1200 = 25. The product is computed as a
        // long, so large files do not overflow before the division.
        int percent = (int) (100 * current / total);
        intent.putExtra("key_progress", percent);
        App.getInstance().getApplicationContext().sendBroadcast(intent);
        Log.d(FileUploadService.class.getSimpleName(), "File Uploading..." + current + "/" + total);
    }

    @Override
    public void onSuccess(JSONObject result) {
        intent.putExtra("key_progress", 101);
        App.getInstance().getApplicationContext().sendBroadcast(intent);
        Log.d(FileUploadService.class.getSimpleName(), "Upload success");
    }
}
