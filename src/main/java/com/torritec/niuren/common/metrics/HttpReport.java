package com.torritec.niuren.common.metrics;

import java.util.HashMap;

/**
 * Key-value data of one analytics event (sent as the event's map); values are kept as text.
 */
public class HttpReport extends HashMap<String, String> {

	/**
	 * Returns this map so calls chain, as in report.add("msg", m).add("url", u); a repeated key
	 * replaces the earlier value.
	 */
	public HttpReport add(String key, String value) {
		put(key, value);
		return this;
	}

	public void setApi(String api) {
		put("api", api);
	}

	/**
	 * Numbers are stored through String.valueOf, so a size of 1024 is kept as "1024".
	 */
	public void setRequestSize(long size) {
		put("req_size", String.valueOf(size));
	}

	public void setResponseSize(long size) {
		put("resp_size", String.valueOf(size));
	}

	public void setDuration(long duration) {
		put("duration", String.valueOf(duration));
	}

	public void setStatusCode(int statusCode) {
		put("status_code", String.valueOf(statusCode));
	}

	public void setRetryCount(int retryCount) {
		put("retry_count", String.valueOf(retryCount));
	}

	public void setResultCode(int resultCode) {
		put("result_code", String.valueOf(resultCode));
	}

	public void setCacheHit(int cacheHit) {
		put("cache_hit", String.valueOf(cacheHit));
	}
}
