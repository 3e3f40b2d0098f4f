/*
 * Reads a stream or file fully into a byte array in 4096-byte chunks. Between chunks it polls a
 * CancelSignal and reports percentage progress to an optional listener. The file readers all
 * funnel into readStream, which returns null on cancel, and the closeQuietly overloads swallow
 * close errors.
 */
package com.torritec.niuren.common.image;

import com.torritec.niuren.common.progress.ProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * I/O operation utilities.
 *
 */
public class IoUtils {
    /**
     * 读取文件信息，如果有需要的话，可以提供回调会监控进度
     *
     * @param input 输入文件流
     * @param check 用于判断是否停止读取
     * @param total 预期总文件长度
     * @param listener 监听读取进度
     * @return 读取的数据，取消时为null
     * @throws IOException
     */
    public static byte[] readStream(InputStream input, CancelSignal check,
                                    long total, ProgressListener listener) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        byte[] buffer = new byte[4096];
        int length;
        int read = 0;
        // The signal is checked before the first read, so a task already cancelled reads nothing
        // and returns null.
        boolean cancel = check == null ? false : check.isCancelled();
        float lastProcess = -1;

        while (!cancel) {
            length = input.read(buffer);
            if (-1 == length) break;
            out.write(buffer, 0, length);
            read += length;

            // 监听进度
            if (total > 0 && listener != null) {
                // For example, with total 8192, the first 4096-byte chunk gives 50.0. A stream
                // longer than total reports values above 100.
                float process = ((float) read) / total * (float) 100.0;
                // Equal consecutive values are reported only once.
                if (process != lastProcess) {
                    listener.onProgress(process);
                    lastProcess = process;
                }
            }

            cancel = check == null ? false : check.isCancelled();
        }

        // 读取被取消时通知监听者
        if (cancel) {
            if (listener != null) {
                listener.onComplete();
            }
        }

        // When cancelled, whatever was buffered is dropped and null is returned.
        byte [] data = cancel ? null : out.toByteArray();
        closeQuietly(out);

        return data;
    }

    /** 从指定文件中读取字节流 */
    public static byte[] readFileBytes(String fileName) throws IOException {
        return readFileBytes(fileName, null);
    }

    /** 从指定文件中读取字节流 */
    public static byte[] readFileBytes(String fileName, CancelSignal check) throws IOException {
        return readFileBytesWithProgress(fileName, check, 0, null);
    }

    /** 从指定文件中读取字节流 */
    public static byte[] readFileBytesWithProgress(String fileName, CancelSignal check,
                                                   long total, ProgressListener listener) throws IOException {
        byte[] data = null;

        // A null file name returns null without opening anything. A missing file throws
        // FileNotFoundException to the caller.
        if (fileName != null) {
            File file = new File(fileName);
            FileInputStream fis = new FileInputStream(file);
            data = IoUtils.readStream(fis, check, total, listener);
            IoUtils.closeQuietly(fis);
        }

        return data;
    }

    /**
     * Closes the specified stream.
     *
     * @param closeable The specified closeable object.
     */
    public static void closeQuietly(InputStream closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
            // ignore
        }
    }

    /**
     * Closes the specified stream.
     *
     * @param closeable The specified closeable object.
     */
    public static void closeQuietly(OutputStream closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ex) {
            // ignore
        }
    }
}
