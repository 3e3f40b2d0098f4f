/* Stand-in for the Qiniu upload client's IO.putFile. It really uploads: on a background thread it
 * POSTs multipart/form-data with the fields "token", "key" and PutExtra.params and the file as "file"
 * to the address in the system property "niuren.upload.url" (default http://127.0.0.1:8090/upload),
 * reports progress while writing, and hands the JSON reply to onSuccess, or any error (a non-2xx
 * status included) to onFailure. */
package com.qiniu.io;

import android.content.Context;
import android.net.Uri;

import com.qiniu.auth.JSONObjectRet;
import com.qiniu.utils.QiniuException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class IO {
	public static final String UPLOAD_URL_PROPERTY = "niuren.upload.url";
	public static final String DEFAULT_UPLOAD_URL = "http://127.0.0.1:8090/upload";

	private static final String BOUNDARY = "----QiniuStandInBoundary7d91f3a2";
	private static final String CRLF = "\r\n";

	public static void putFile(final Context context, final String token, final String key,
			final Uri uri, final PutExtra extra, final JSONObjectRet ret) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject result;
				try {
					byte[] data;
					InputStream in = context.getContentResolver().openInputStream(uri);
					if (in == null) {
						throw new IOException("cannot open " + uri);
					}
					try {
						data = readAll(in);
					} finally {
						in.close();
					}
					String name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : "file";
					result = upload(token, key, new ByteArrayInputStream(data), data.length, name, extra, ret);
				} catch (Exception e) {
					ret.onFailure(e instanceof QiniuException ? (QiniuException) e
							: new QiniuException("upload failed: " + e.getMessage(), e));
					return;
				}
				ret.onSuccess(result);
			}
		}, "qiniu-upload").start();
	}

	public static void putFile(final String token, final String key, final File file,
			final PutExtra extra, final JSONObjectRet ret) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject result;
				try {
					InputStream in = new FileInputStream(file);
					try {
						result = upload(token, key, in, file.length(), file.getName(), extra, ret);
					} finally {
						in.close();
					}
				} catch (Exception e) {
					ret.onFailure(e instanceof QiniuException ? (QiniuException) e
							: new QiniuException("upload failed: " + e.getMessage(), e));
					return;
				}
				ret.onSuccess(result);
			}
		}, "qiniu-upload").start();
	}

	private static JSONObject upload(String token, String key, InputStream in, long length,
			String fileName, PutExtra extra, JSONObjectRet ret) throws IOException, QiniuException {
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("token", token);
		fields.put("key", key);
		if (extra != null && extra.params != null) {
			fields.putAll(extra.params);
		}
		StringBuilder head = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (field.getValue() == null) {
				continue;
			}
			head.append("--").append(BOUNDARY).append(CRLF)
					.append("Content-Disposition: form-data; name=\"").append(field.getKey()).append("\"").append(CRLF)
					.append(CRLF).append(field.getValue()).append(CRLF);
		}
		head.append("--").append(BOUNDARY).append(CRLF)
				.append("Content-Disposition: form-data; name=\"file\"; filename=\"").append(fileName).append("\"").append(CRLF)
				.append("Content-Type: application/octet-stream").append(CRLF).append(CRLF);
		byte[] headBytes = head.toString().getBytes("UTF-8");
		byte[] tailBytes = (CRLF + "--" + BOUNDARY + "--" + CRLF).getBytes("UTF-8");

		// Unlike the Qiniu client, which sends uploads to Qiniu's own upload host, this posts to
		// whatever address the system property names.
		URL url = new URL(System.getProperty(UPLOAD_URL_PROPERTY, DEFAULT_UPLOAD_URL));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			conn.setFixedLengthStreamingMode(headBytes.length + length + tailBytes.length);

			OutputStream out = conn.getOutputStream();
			out.write(headBytes);
			byte[] buffer = new byte[8192];
			long written = 0;
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				written += n;
				ret.onProcess(written, length);
			}
			out.write(tailBytes);
			out.close();

			int status = conn.getResponseCode();
			InputStream body = status >= 200 && status < 300 ? conn.getInputStream() : conn.getErrorStream();
			String reply = body == null ? "" : new String(readAll(body), "UTF-8");
			if (status < 200 || status >= 300) {
				throw new QiniuException("upload failed: HTTP " + status + " " + reply);
			}
			try {
				return reply.trim().length() == 0 ? new JSONObject() : new JSONObject(reply);
			} catch (JSONException e) {
				throw new QiniuException("upload reply is not JSON: " + reply, e);
			}
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
