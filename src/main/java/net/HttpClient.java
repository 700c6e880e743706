package net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import android.os.Handler;
import android.os.Looper;

/**
 * The app's client for its backend, on HttpURLConnection. A path without a scheme is resolved
 * against the base URL in the system property {@value #BASE_URL_PROPERTY} (default
 * {@value #DEFAULT_BASE_URL}); a full URL is used as it is. POST sends the params form-encoded in
 * UTF-8, GET appends them as the query string.
 *
 * The calls taking a callback run on a worker thread and report on the main thread (onStart,
 * onSuccess or onFailure, onFinish). The calls without one block and return the reply body; a
 * transport error or a non-2xx reply throws IOException.
 */
public class HttpClient {

	public static final String BASE_URL_PROPERTY = "travel.api.base";
	public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8090/";

	private static final int TIMEOUT_MS = 20000;
	private static final HttpClient instance = new HttpClient();

	/** Asynchronous calls not yet done with their callbacks (tests wait on it). */
	static final AtomicInteger pending = new AtomicInteger();

	private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "HttpClient");
		t.setDaemon(true);
		return t;
	});

	public static HttpClient getInstance() {
		return instance;
	}

	public static String buildUrl(String path) {
		if (path.startsWith("http://") || path.startsWith("https://")) {
			return path;
		}
		String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
		return base.endsWith("/") ? base + path : base + "/" + path;
	}

	// asynchronous

	public void post(String url, RequestParams params, BaseCallback callback) {
		send("POST", url, params, callback);
	}

	public void request(String url, RequestParams params, BaseCallback callback) {
		send("POST", url, params, callback);
	}

	public void requestAsync(String url, RequestParams params, BaseCallback callback) {
		send("POST", url, params, callback);
	}

	public void get(String url, BaseCallback callback) {
		send("GET", url, null, callback);
	}

	public void get(String url, RequestParams params, BaseCallback callback) {
		send("GET", url, params, callback);
	}

	// synchronous

	public String post(String url, RequestParams params) throws IOException {
		return body(execute("POST", url, params));
	}

	public String postSync(String url, RequestParams params) throws IOException {
		return post(url, params);
	}

	public String request(String url, RequestParams params) throws IOException {
		return post(url, params);
	}

	public String get(String url, RequestParams params) throws IOException {
		return body(execute("GET", url, params));
	}

	public String getString(String url, RequestParams params) throws IOException {
		return get(url, params);
	}

	private static String body(Reply reply) throws IOException {
		if (!reply.ok()) {
			throw new IOException("HTTP " + reply.code);
		}
		return reply.body;
	}

	private void send(final String method, final String url, final RequestParams params, final BaseCallback callback) {
		pending.incrementAndGet();
		workers.execute(() -> {
			try {
				onMain(callback::onStart);
				Reply reply;
				try {
					reply = execute(method, url, params);
				} catch (IOException | RuntimeException e) {
					onMain(() -> callback.failure(e, 0, null));
					return;
				}
				if (reply.ok()) {
					onMain(() -> callback.success(reply.code, reply.body));
				} else {
					onMain(() -> callback.failure(new IOException("HTTP " + reply.code), reply.code, reply.body));
				}
			} finally {
				onMain(callback::onFinish);
				pending.decrementAndGet();
			}
		});
	}

	private static void onMain(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	private static Reply execute(String method, String url, RequestParams params) throws IOException {
		String target = buildUrl(url);
		String form = params == null ? "" : params.toString();
		if (method.equals("GET") && form.length() > 0) {
			target += (target.contains("?") ? "&" : "?") + form;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestMethod(method);
			if (method.equals("POST")) {
				byte[] bytes = form.getBytes(StandardCharsets.UTF_8);
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(bytes.length);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(bytes);
				}
			}
			int code = conn.getResponseCode();
			InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
			return new Reply(code, in == null ? "" : read(in));
		} finally {
			conn.disconnect();
		}
	}

	private static String read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = stream.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	private static final class Reply {
		final int code;
		final String body;

		Reply(int code, String body) {
			this.code = code;
			this.body = body;
		}

		boolean ok() {
			return code >= 200 && code < 300;
		}
	}
}
