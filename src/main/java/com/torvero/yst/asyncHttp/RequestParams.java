/*
 * Holds text fields and files in insertion order, which is the order they are written to the body.
 * AsyncHttpClient reads both maps directly and switches to multipart as soon as one file is
 * present.
 */
package com.torvero.yst.asyncHttp;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数: 文本和文件; 有文件时按multipart发送
 */
public class RequestParams {
	/**
	 * Putting an existing key replaces its value but keeps its first position.
	 */
	final Map<String, String> mUrlParams = new LinkedHashMap<String, String>();
	final Map<String, File> mFileParams = new LinkedHashMap<String, File>();

	public RequestParams() {
	}

	/**
	 * 值为null时忽略
	 */
	public void put(String key, String value) {
		if (key != null && value != null)
			mUrlParams.put(key, value);
	}

	public void put(String key, File file) throws FileNotFoundException {
		// A missing file fails here, before any request is made. A null key is ignored only after
		// this check.
		if (file == null || !file.exists())
			throw new FileNotFoundException("" + file);
		if (key != null)
			mFileParams.put(key, file);
	}

	/**
	 * Values are not encoded. For example, fields a=1 and b=x y plus a file "img" give "a=1&b=x
	 * y&img=FILE".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : mUrlParams.entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		for (Map.Entry<String, File> e : mFileParams.entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(e.getKey()).append("=FILE");
		}
		return sb.toString();
	}
}
