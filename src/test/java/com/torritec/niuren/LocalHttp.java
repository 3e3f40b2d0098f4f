package com.torritec.niuren;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A one-path HTTP server on this machine that records the last request and answers a set reply. */
public class LocalHttp {
	private final HttpServer server;
	/**
	 * Set on the test thread and read on the server's handler thread, hence volatile.
	 */
	public volatile int status = 200;
	public volatile String reply = "";
	public volatile String body;
	public volatile com.sun.net.httpserver.Headers headers;

	public LocalHttp() throws IOException {
		// Port 0 lets the system pick a free port, so parallel servers never clash; url() reads
		// the chosen port back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			headers = exchange.getRequestHeaders();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (InputStream in = exchange.getRequestBody()) {
				in.transferTo(out);
			}
			body = out.toString(StandardCharsets.UTF_8);
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			// The length is the UTF-8 byte count, not the character count, so non-ASCII replies
			// arrive whole.
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(bytes);
			}
		});
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
	}

	public void stop() {
		server.stop(0);
	}
}
