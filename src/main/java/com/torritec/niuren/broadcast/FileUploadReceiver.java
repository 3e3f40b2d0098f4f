/*
 * Registers with the given context at construction for one file-upload result action.
 */
package com.torritec.niuren.broadcast;

import android.content.Context;

/**
 * 文件上传接收器
 */
public class FileUploadReceiver extends BaseReceiver
{

    public FileUploadReceiver(Context context)
    {
        super(context);
        addActions("com.torritec.niuren.broadcast.action.fileupload.result");
    }
}
