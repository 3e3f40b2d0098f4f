/*
 * Sends a map of string fields as a multipart/form-data POST and parses the reply into an
 * ApiResult. post calls prepare and then execute with the map as the only extra argument. The
 * overrides supply the request cycle with headers and method (preProcessHttp), the streamed form
 * parts and closing boundary (writeBody), and the parsed result with its report code
 * (parseResponse). The cancelled flag is checked at each stage, so a cancelled request writes no
 * body and yields null.
 */
package com.torritec.niuren.common.transfer;

import com.torritec.niuren.base.App;
import com.torritec.niuren.base.result.ApiResult;
import com.torritec.niuren.common.image.Analytics;
import com.torritec.niuren.common.image.SdCardUtils;
import com.torritec.niuren.common.image.StringUtil;
import com.torritec.niuren.common.metrics.HttpReport;
import com.torritec.niuren.common.image.transfer.progress.HttpRequester;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONException;

/**
 * 该类将一个map类型的参数以multipart方式进行post传送，返回解析后的json结果
 */
public class JsonPoster extends HttpRequester {
	/**
	 * Generated once when the class loads and shared by every request; it must match the boundary
	 * named in the Content-Type header.
	 */
	public static final String BOUNDARY = UUID.randomUUID().toString();
	/**
	 * Written after the parts, so even an empty map sends a well-formed terminator.
	 */
	public static final String END_BOUNDARY = "--" + BOUNDARY + "--\r\n";

	@Override
	protected Object parseResponse(byte[] data, HttpReport report) {
		return parseJsonResponse(data, report);
	}

	@Override
	protected Object createPostConfig() {
		return createNoCacheConfig();
	}

	@Override
	protected Object createGetConfig() {
		return createDefaultConfig();
	}

	public JsonPoster() {
		super(false);
	}

	@Override
	protected void logRequestStart(String url, HttpReport report, Object... args) {
		logger.d((new StringBuilder("start POST url: ")).append(url).toString());
		if (args != null && args.length > 0) {
			Object obj = args[0];
			if (obj instanceof Map) {
				Set entrySet = ((Map) obj).entrySet();
				Map.Entry entry;
				// The loop body only fetches the next entry, and the update clause logs it as
				// key=value, so each entry is logged once, right after it is fetched.
				for (Iterator iterator = entrySet.iterator(); iterator
						.hasNext(); logger.d((new StringBuilder()).append(
						entry.getKey()).append("=").append(entry.getValue())
						.toString()))
					entry = (Map.Entry) iterator.next();

			}
		}
	}

	protected ApiResult createDefaultConfig() {
		ApiResult req = new ApiResult();
		req.setLoginRequired(true);
		return req;
	}

	/**
	 * Used for POST configs; GET configs come from createDefaultConfig, which sets login-required
	 * instead.
	 */
	protected ApiResult createNoCacheConfig() {
		ApiResult req = new ApiResult();
		req.setAccountBlocked(true);
		return req;
	}

	@Override
	protected void onConnectionOpened(String url, HttpURLConnection connection) {

	}

	@Override
	protected void writeBody(OutputStream os, String url, HttpReport report,
			Object... args) throws IOException {
		String body = "";
		if (!cancelled && args != null && args.length > 0) {
			StringBuilder multipartBody = buildMultipartBody((Map) args[0]);
			if (!cancelled && multipartBody != null) {
				body = multipartBody.toString();
			}
		}
		if (!cancelled) {
			// With no map argument the body stays empty and only the end boundary is sent.
			byte[] bodyBytes = body.getBytes("utf-8");
			os.write(bodyBytes);
			byte[] endBytes = END_BOUNDARY.getBytes("utf-8");
			os.write(endBytes);
			// The stream is closed here, once the end boundary has been written.
			os.close();
			// Counts the URL's UTF-8 bytes plus both written blocks. For example, a 30-byte URL, a
			// 120-byte body and the 42-byte end boundary (36-character UUID plus six dashes and
			// CRLF bytes) give 192.
			long reqSize = StringUtil.byteLength(url, "utf-8")
					+ bodyBytes.length + endBytes.length;
			report.setRequestSize(reqSize);
		}
	}

	/**
	 * 正常的json请求的返回
	 */
	protected ApiResult parseJsonResponse(byte[] data, HttpReport report) {
		ApiResult result = null;
		logger.i("\u6b63\u5728\u6267\u884cJSONPoster.onGetResponseData()...\u65b9\u6cd5");
		if (!cancelled) {
			String json = "";

			if (!cancelled) {
				// Decoded with the platform default charset, while the request body is encoded as
				// UTF-8.
				json = new String(data);
			}
			try {
				// Result codes: 1 for empty text or a JSONException while building ApiResult, 0
				// when isSuccess, and 2 for a parsed reply that is not a success.
				if (!cancelled && StringUtil.isEmpty(json)) {
					logger.d("Result of JSON is empty!");
					report.setResultCode(1);
				} else if (!cancelled) {
					result = new ApiResult(json);
					logger.d((new StringBuilder("Result of JSON:")).append(json)
							.toString());

					if (result.isSuccess()) {
						report.setResultCode(0);
					} else {
						report.setResultCode(2);
					}
				}
			} catch (JSONException e) {
				report.setResultCode(1);
			}
		}

		if (!cancelled) {
			logger.d((new StringBuilder("result: ")).append(
					result == null ? "null" : "get json success").toString());
		} else {
			logger.d("JSONPoster has been cancelled!");
		}
		return result;
	}

	@Override
	protected HttpURLConnection preProcessHttp(HttpURLConnection connection) {
		// The parent's setup runs first. Any exception while these settings are applied is logged,
		// and the connection is returned as configured up to that point.
		connection = super.preProcessHttp(connection);
		try {
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false); // Don't use a cached Copy

			// 添加用户身份验证信息
			if (App.getInstance().getCurrentUser() != null) {
				connection.setRequestProperty("uin",
						App.getInstance().getCurrentUser().getUin()
								+ "");
				connection.setRequestProperty("token",
						App.getInstance().getCurrentUser().getToken());
				logger.d(String.format("uin: %s ",
						App.getInstance().getCurrentUser().getUin()));
			}
			connection.setRequestProperty("osv", SdCardUtils.DeviceInfo.osVersion);
			connection.setRequestProperty("cv",
					String.valueOf(SdCardUtils.getAppVersion(App.getInstance())));
			connection.setRequestProperty("dt", String.valueOf(3));
			
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"multipart/form-data; boundary=" + BOUNDARY);
			logger.d(String.format("header: %s %s %s", SdCardUtils.DeviceInfo.osVersion,
					SdCardUtils.getAppVersion(App.getInstance()), 3));
		} catch (Exception e) {
			logger.e("preProcessHttp error", e);
		}
		return connection;
	}

	/**
	 * 这次请求的数据放到http请求的body中
	 */
	private static StringBuilder buildMultipartBody(Map data) {
		final StringBuilder sb = new StringBuilder();
		if (data != null) {
			for (final Object element : data.entrySet()) {
				@SuppressWarnings("unchecked")
				final Map.Entry<String, String> entry = (Map.Entry<String, String>) element;
				final String key = entry.getKey();
				final String value = entry.getValue();
				sb.append("--").append(BOUNDARY);
				sb.append("\r\n");
				sb.append("Content-Disposition: form-data; ");
				sb.append("name=\"").append(key).append("\"");
				sb.append("\r\n");
				sb.append("\r\n");
				sb.append(value);
				sb.append("\r\n");
			}
		}
		return sb;
	}

	/**
	 * 发送一个post请求
	 */
	public ApiResult post(String url, Map data) throws IOException {
		prepare(url);
		// The API path taken from the URL is execute's first argument, and the map is wrapped as
		// the single extra argument that logRequestStart and writeBody read as args[0]. The cast
		// matches parseJsonResponse's return type.
		return (ApiResult) execute(Analytics.extractApiPath(url), url,
				new Object[] { data });
	}
}
