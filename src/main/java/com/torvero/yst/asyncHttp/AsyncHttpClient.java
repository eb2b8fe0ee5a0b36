/*
 * Posts form data on a shared pool of daemon threads. post wraps send in a retry loop. send builds
 * the body as an ordered list of byte arrays and files, sizes it for fixed-length streaming and
 * writes it. Progress and the final result go through the handler, which runs the callbacks on its
 * own Looper.
 */
package com.torvero.yst.asyncHttp;

import com.torvero.yst.utils.HttpJsonUtils;
import com.torvero.yst.utils.Lg;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

/**
 * 异步POST: 只有文本参数时按表单(UTF-8), 有文件时按multipart/form-data;
 * 读写超时等IO错误重试, 连不上服务器不重试
 */
public class AsyncHttpClient {
	/**
	 * Daemon threads, so pending requests do not keep the process alive. The cached pool grows
	 * with the number of concurrent posts.
	 */
	private static final ExecutorService mPool = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "yst-http");
			t.setDaemon(true);
			return t;
		}
	});
	private int mMaxRetries = 3;
	private int mRetrySleep = 1000;
	private int mTimeout = 20 * 1000;

	public AsyncHttpClient() {
	}

	public void post(final String url, final RequestParams params, final AsyncHttpResponseHandler handler) {
		mPool.execute(new Runnable() {
			@Override
			public void run() {
				// An IOException other than a connect or unknown-host error is retried. With
				// mMaxRetries at 3 that allows up to four attempts, with onRetry(1), (2) and (3)
				// and a one-second pause before each retry. HTTP error statuses return normally
				// from send and are never retried.
				for (int retry = 0;; retry++) {
					try {
						send(url, params == null ? new RequestParams() : params, handler);
						return;
					} catch (IOException e) {
						if (retry >= mMaxRetries || e instanceof ConnectException || e instanceof UnknownHostException) {
							Lg.error("post " + url + " 失败:" + e);
							handler.sendResult(0, null, null, e);
							return;
						}
						handler.sendRetry(retry + 1);
						try {
							Thread.sleep(mRetrySleep);
						} catch (InterruptedException ie) {
							handler.sendResult(0, null, null, ie);
							return;
						}
					}
				}
			}
		});
	}

	private void send(String url, RequestParams params, AsyncHttpResponseHandler handler) throws IOException {
		// 请求体依次由byte[]和File组成
		List<Object> parts = new ArrayList<Object>();
		String type;
		// Without files, the body is a single URL-encoded byte array.
		if (params.mFileParams.isEmpty()) {
			type = "application/x-www-form-urlencoded; charset=UTF-8";
			try {
				parts.add(HttpJsonUtils.encode(params.mUrlParams).getBytes("UTF-8"));
			} catch (Exception e) {
				throw new IOException(e);
			}
		} else {
			// A random UUID is used as the boundary so that it is unlikely to occur in the
			// content.
			String boundary = UUID.randomUUID().toString();
			type = "multipart/form-data; boundary=" + boundary;
			// Each text field becomes its own part: a boundary line, a Content-Disposition with
			// the field name, a text/plain UTF-8 type, a blank line, the value and a CRLF.
			for (Map.Entry<String, String> e : params.mUrlParams.entrySet())
				parts.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
			for (Map.Entry<String, File> e : params.mFileParams.entrySet()) {
				parts.add(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
						+ e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				// The file is added as a File so it is streamed from disk rather than loaded into
				// memory. The CRLF after it ends the part.
				parts.add(e.getValue());
				parts.add("\r\n".getBytes("UTF-8"));
			}
			// The closing boundary carries a trailing "--".
			parts.add(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		}
		// The total is known before connecting. For example, a 10-byte field part, a 120-byte file
		// header, a 5000-byte file, a CRLF and a 40-byte terminator give 5172. Each file must keep
		// its length until it is sent, since the stream is fixed to this size.
		long total = 0;
		for (Object o : parts)
			total += o instanceof File ? ((File) o).length() : ((byte[]) o).length;

		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(mTimeout);
			conn.setReadTimeout(mTimeout);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", type);
			// Fixed-length mode streams the body without buffering all of it and sends this
			// Content-Length.
			conn.setFixedLengthStreamingMode(total);
			OutputStream out = conn.getOutputStream();
			int written = 0;
			for (Object o : parts) {
				if (o instanceof byte[]) {
					out.write((byte[]) o);
					written += ((byte[]) o).length;
					continue;
				}
				InputStream in = new FileInputStream((File) o);
				try {
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
						written += n;
						// Progress goes out after every file buffer. Byte-array parts are counted
						// in written but are not reported until the final call.
						handler.sendProgress(written, (int) total);
					}
				} finally {
					in.close();
				}
			}
			out.close();
			// A final report follows the close, so a body with no files still gets one progress
			// call.
			handler.sendProgress(written, (int) total);

			int code = conn.getResponseCode();
			List<Header> headers = new ArrayList<Header>();
			// HttpURLConnection lists the status line under a null key, which is skipped here.
			for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet())
				if (h.getKey() != null)
					for (String v : h.getValue())
						headers.add(new BasicHeader(h.getKey(), v));
			Header[] hs = headers.toArray(new Header[headers.size()]);
			// Non-2xx bodies come from the error stream. For example, a 404 gives onFailure with
			// status 404, the body and an IOException "HTTP 404".
			byte[] body = HttpJsonUtils.readAll(code / 100 == 2 ? conn.getInputStream() : conn.getErrorStream());
			handler.sendResult(code, hs, body, code / 100 == 2 ? null : new IOException("HTTP " + code));
		} finally {
			// Runs on success and on every exception, before post decides whether to retry.
			conn.disconnect();
		}
	}
}
