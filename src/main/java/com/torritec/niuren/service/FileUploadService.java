/*
 * Uploads one file per incoming intent with the Qiniu IO client and reports the outcome as
 * broadcasts with the action set below. An intent carries either a content Uri or a file path,
 * along with the upload token, key and content id. The Uri wins when both are set; with neither,
 * nothing is uploaded or broadcast. The broadcast intent built here goes to the upload callback,
 * which writes progress into "key_progress" and sends it again.
 */
package com.torritec.niuren.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.torritec.niuren.base.App;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;

import java.io.File;
import java.util.HashMap;

public class FileUploadService extends IntentService {
    public FileUploadService() {
        super(FileUploadService.class.getSimpleName());
    }

    @Override
    public void setIntentRedelivery(boolean enabled) {
        Log.d(FileUploadService.class.getSimpleName(), "setIntentRedelivery()");
        super.setIntentRedelivery(enabled);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("com.torritec.niuren.broadcast.action.fileupload.result");

        String token = intent.getStringExtra("uploadToken");
        String fileKey = intent.getStringExtra("key");
        String postId = intent.getStringExtra("contentId");
        // A non-zero errCode means the failure happened before the upload. The service then only
        // relays errCode as key_progress together with errMsg, and uploads nothing.
        int errCode = intent.getIntExtra("errCode", 0);
        String errMsg = intent.getStringExtra("errMsg");
        Uri uri = intent.getParcelableExtra("uri");
        String filePath = intent.getStringExtra("filePath");

        if (uri != null) {
            uploadUri(broadcastIntent, uri, token, fileKey, postId, errCode, errMsg);
        } else if (filePath != null) {
            File file = new File(filePath);
            uploadFile(broadcastIntent, file, token, fileKey, postId, errCode, errMsg);
        }
    }

    private void uploadUri(final Intent intent, Uri uri, String token, String key, String postId, int errCode, String errMsg) {
        if (errCode != 0) {
            intent.putExtra("key_progress", errCode);
            intent.putExtra("key_msg", errMsg);
            App.getInstance().getApplicationContext().sendBroadcast(intent);
            Log.d(FileUploadService.class.getSimpleName(), "Upload Fail..." + errCode);
            return;
        }

        PutExtra extra = new PutExtra();
        extra.params = new HashMap();
        // The content id is sent as a Qiniu custom parameter, named with the "x:" prefix.
        extra.params.put("x:contentId", postId);

        IO.putFile(getBaseContext(), token, key, uri, extra, new UploadUriCallback(this, intent));
    }

    private void uploadFile(final Intent intent, File file, String token, String key, String postId, int errCode, String errMsg) {
        if (errCode != 0) {
            intent.putExtra("key_progress", errCode);
            intent.putExtra("key_msg", errMsg);
            App.getInstance().getApplicationContext().sendBroadcast(intent);
            Log.d(FileUploadService.class.getSimpleName(), "Upload Fail..." + errCode);
            return;
        }

        PutExtra extra = new PutExtra();
        extra.params = new HashMap();
        extra.params.put("x:contentId", postId);
        IO.putFile(token, key, file, extra, new UploadFileCallback(this, intent));
    }
}
