/*
 * Downloads a URL's body into one fixed File through the HttpRequester request cycle. download
 * runs prepare, remembers the URL and calls execute unless the downloader is already cancelled,
 * and parseResponse passes the response bytes to saveToFile to be written. A null file marks the
 * downloader cancelled at construction, so no request is ever made for it. An empty body or a
 * write error is reported as a file_download_fail analytics event that carries the URL.
 */
package com.torritec.niuren.common.transfer;

import com.torritec.niuren.common.image.Analytics;
import com.torritec.niuren.common.image.IoUtils;
import com.torritec.niuren.common.metrics.HttpReport;
import com.torritec.niuren.common.image.transfer.progress.HttpRequester;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

public class FileDownloader extends HttpRequester {
    private File file;
    private String url;

    @Override
    protected Object parseResponse(byte[] data, HttpReport report) {
        return saveToFile(data, report);
    }

    public FileDownloader(File file) {
        super(false);
        this.file = file;
        if (this.file == null) {
            // Setting cancelled here is what makes download skip execute when there is no target
            // file.
            cancelled = true;
        }
    }

    @Override
    protected void logRequestStart(String url, HttpReport report, Object... args) {
        logger.d((new StringBuilder("start GET mDownloadUrl: ")).append(url).toString());
    }

    @Override
    protected void onConnectionOpened(String url,
            HttpURLConnection connection) {
    }

    public void download(final String url) throws IOException {
        prepare(url);
        // url is set after prepare and is read only by saveToFile's failure reports.
        this.url = url;
        if (!cancelled) {
            execute("file_download", url);
        }
    }

    protected File saveToFile(byte[] data, HttpReport report) {
        FileOutputStream stream = null;
        try {
            // Null data and zero-length data both take the failure branch, so no empty file is
            // created.
            final int length = data == null ? 0 : data.length;
            if (length > 0) {
                stream = new FileOutputStream(file);
                stream.write(data);
                stream.close();
                // already closed, nothing left for the finally block
                stream = null;
            } else {
                String msg = "data len=0";
                report.add("msg", msg).add("url_download", url);
                Analytics.recordEventData("file_download_fail", report);
            }
        } catch (Exception e) {
            String msg = e == null ? "null" : e.getMessage();
            logger.e(msg, e);
            report.add("msg", msg).add("url_download", url);
            Analytics.recordEventData("file_download_fail", report);
        } finally {
            if (stream != null) {
                IoUtils.closeQuietly(stream);
            }
        }
        if (file != null) {
            logger.d((new StringBuilder("File has been saved into ")).append(file.toString()).toString());
        }
        // Returns null on every path; the result is the file on disk.
        return null;
    }
}
