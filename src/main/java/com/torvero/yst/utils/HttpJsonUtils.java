/*
 * Blocking HTTP form POST helper. post encodes the parameters, sends them and reads the whole
 * response. Any failure collapses into an empty string rather than an exception, so callers test
 * for "" instead of catching.
 */
package com.torvero.yst.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 同步POST(表单, UTF-8), 须在工作线程调用
 */
public class HttpJsonUtils {
	/**
	 * Used for both the connect timeout and the read timeout. A slow server can therefore hold a
	 * call for up to about twice this long.
	 */
	public static int CONNECT_TIME_OUT = 20 * 1000;

	/**
	 * 返回服务器内容, 出错时返回""
	 */
	public static String post(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			// The body is encoded before the connection opens, so an encoding error never leaves a
			// connection to close.
			byte[] body = encode(params).getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIME_OUT);
			conn.setReadTimeout(CONNECT_TIME_OUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			int code = conn.getResponseCode();
			// Only 2xx codes are accepted. For example, 204 passes, while 302 or 500 log the code
			// and return "".
			if (code / 100 != 2) {
				Lg.error("post " + url + " 返回:" + code);
				return "";
			}
			return new String(readAll(conn.getInputStream()), "UTF-8");
		} catch (Exception e) {
			Lg.error("post " + url + " 失败:" + e);
			return "";
		} finally {
			// Runs after either return, so the connection is released on success and on failure.
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * k=v&k2=v2, 值为null的参数不发送
	 */
	public static String encode(Map<String, String> params) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params != null)
			for (Map.Entry<String, String> e : params.entrySet()) {
				// Entries whose key or value is null are left out entirely, not sent as empty.
				if (e.getKey() == null || e.getValue() == null)
					continue;
				// The separator goes before every entry except the first, so there is no leading
				// or trailing '&'.
				if (sb.length() > 0)
					sb.append('&');
				// URLEncoder uses the form encoding, so a space becomes '+'.
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		return sb.toString();
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A null stream gives an empty array rather than an error.
		if (in == null)
			return out.toByteArray();
		try {
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1)
				out.write(buf, 0, n);
		} finally {
			in.close();
		}
		return out.toByteArray();
	}
}
