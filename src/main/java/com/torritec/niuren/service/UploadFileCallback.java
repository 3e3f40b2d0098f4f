/*
 * Receives Qiniu progress and result callbacks for a file upload and rebroadcasts them on the
 * intent that FileUploadService prepared. key_progress carries -1 with a message on failure, 0 to
 * 100 while sending, and 101 on success.
 */
package com.torritec.niuren.service;

import android.content.Intent;
import android.util.Log;

import com.torritec.niuren.base.App;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.utils.QiniuException;

import org.json.JSONObject;

class UploadFileCallback extends JSONObjectRet {
    final FileUploadService service;
    private final Intent intent;

    UploadFileCallback(FileUploadService service, Intent intent) {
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
        // Multiplying before dividing keeps precision in integer math: 512 of 2048 bytes gives
        // 51200 / 2048 = 25, whereas dividing first would give 0.
        int percent = (int) (100 * current / total);
        intent.putExtra("key_progress", percent);
        // A copy goes out: the same intent is changed to 101 right after, before the receivers
        // have read this one.
        App.getInstance().getApplicationContext().sendBroadcast(new Intent(intent));
        Log.d(FileUploadService.class.getSimpleName(), "File Uploading..." + current + "/" + total);
    }

    @Override
    public void onSuccess(JSONObject result) {
        intent.putExtra("key_progress", 101);
        App.getInstance().getApplicationContext().sendBroadcast(intent);
        Log.d(FileUploadService.class.getSimpleName(), "Upload success");
    }
}
