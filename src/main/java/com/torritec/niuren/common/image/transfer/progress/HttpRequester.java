package com.torritec.niuren.common.image.transfer.progress;

import com.torritec.niuren.common.image.Analytics;
import com.torritec.niuren.common.image.CancelSignal;
import com.torritec.niuren.common.image.DebugLog;
import com.torritec.niuren.common.image.IoUtils;
import com.torritec.niuren.common.metrics.HttpReport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One HTTP request over HttpURLConnection: subclasses set up the connection (preProcessHttp),
 * write the body (writeBody, POST only) and turn the reply bytes into their result
 * (parseResponse). A GET unless preProcessHttp turns output on. The request is timed and
 * reported to Analytics under the name given to execute.
 */
public abstract class HttpRequester implements CancelSignal {
	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	/**
	 * Logs under the concrete subclass's simple name.
	 */
	protected DebugLog logger = new DebugLog(getClass().getSimpleName());
	/** Once true, the request is not sent, or its reply is no longer read. */
	protected volatile boolean cancelled = false;

	private final boolean useCaches;
	/**
	 * Kept in a field so release() on another thread can disconnect the request in flight.
	 */
	private HttpURLConnection connection;
	/**
	 * Set by prepare; execute reports the duration from this mark.
	 */
	private long startTime;

	/**
	 * @param useCaches whether the connection may use the HTTP cache
	 */
	public HttpRequester(boolean useCaches) {
		this.useCaches = useCaches;
	}

	/** Turns the reply body into the result of execute. */
	protected abstract Object parseResponse(byte[] data, HttpReport report);

	protected abstract void logRequestStart(String url, HttpReport report, Object... args);

	/** Called with the connection after preProcessHttp, before anything is sent. */
	protected abstract void onConnectionOpened(String url, HttpURLConnection connection);

	/**
	 * Request settings for a POST; this transport takes its settings from preProcessHttp and
	 * doesn't read them.
	 */
	protected Object createPostConfig() {
		return null;
	}

	/** Request settings for a GET; see createPostConfig. */
	protected Object createGetConfig() {
		return null;
	}

	/** Writes the request body; only called when the connection does output. */
	protected void writeBody(OutputStream os, String url, HttpReport report, Object... args)
			throws IOException {
	}

	/** Timeouts and caching; subclasses add their method and headers. */
	protected HttpURLConnection preProcessHttp(HttpURLConnection connection) {
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(READ_TIMEOUT);
		connection.setUseCaches(useCaches);
		return connection;
	}

	/** Marks the start of the request, for the duration reported by execute. */
	public void prepare(String url) {
		startTime = System.nanoTime();
		logger.d("prepare " + url);
	}

	/**
	 * Sends the request and returns parseResponse's result, or null when cancelled. A reply
	 * status outside 2xx throws IOException.
	 */
	public Object execute(String name, String url, Object... args) throws IOException {
		// Checked before connecting, so a request cancelled early sends nothing.
		if (cancelled) {
			return null;
		}
		HttpReport report = Analytics.createEventData(url);
		logRequestStart(url, report, args);
		try {
			// preProcessHttp runs before onConnectionOpened, so the callback sees the final
			// settings.
			connection = preProcessHttp((HttpURLConnection) new URL(url).openConnection());
			onConnectionOpened(url, connection);
			if (connection.getDoOutput()) {
				writeBody(connection.getOutputStream(), url, report, args);
			}
			// Checked again after the body is written, before blocking for the reply.
			if (cancelled) {
				return null;
			}
			// getResponseCode sends the request if it hasn't gone yet and blocks until the status
			// line arrives.
			int status = connection.getResponseCode();
			report.setStatusCode(status);
			// Failures are reported before the throw; a 304 counts as a failure too.
			if (status < 200 || status > 299) {
				Analytics.recordTimedEvent(name, startTime, report);
				throw new IOException("HTTP " + status + " for " + url);
			}
			InputStream input = connection.getInputStream();
			// The request itself is passed as the CancelSignal; getContentLength is -1 when the
			// reply has no length header.
			byte[] data = IoUtils.readStream(input, this, connection.getContentLength(), null);
			IoUtils.closeQuietly(input);
			// A cancel while reading discards the data: nothing is parsed or reported.
			if (cancelled) {
				return null;
			}
			report.setResponseSize(data == null ? 0 : data.length);
			Object result = parseResponse(data, report);
			Analytics.recordTimedEvent(name, startTime, report);
			return result;
		} finally {
			// Disconnects on every exit: success, cancel and thrown errors alike.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	/** Cancels the request and closes its connection. */
	public void release() {
		// Set before disconnecting, so every later check in execute returns null.
		cancelled = true;
		// Read into a local so the null check and disconnect use the same connection even if
		// execute replaces the field.
		HttpURLConnection current = connection;
		if (current != null) {
			current.disconnect();
		}
	}
}
