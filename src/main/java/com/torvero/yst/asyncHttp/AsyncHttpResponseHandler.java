/*
 * Bridges AsyncHttpClient's worker thread to the caller. Each send method posts a Runnable to the
 * Handler fixed at construction, so onProgress, onRetry and the result callbacks all run in order
 * on that Looper.
 */
package com.torvero.yst.asyncHttp;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.Header;

/**
 * 回调在创建它的线程的Looper上执行(没有Looper时在主线程)
 */
public abstract class AsyncHttpResponseHandler {
	private final Handler mHandler;

	/**
	 * Construct this on the thread that should receive the callbacks. A thread without a Looper
	 * gets delivery on the main thread.
	 */
	public AsyncHttpResponseHandler() {
		Looper looper = Looper.myLooper();
		mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	/**
	 * 2xx
	 */
	public abstract void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

	/**
	 * 其它状态或网络错误, error不为null, 无响应时statusCode为0
	 */
	public abstract void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);

	public void onProgress(int bytesWritten, int totalSize) {
	}

	public void onRetry(int retryNo) {
	}

	void sendProgress(final int bytesWritten, final int totalSize) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onProgress(bytesWritten, totalSize);
			}
		});
	}

	void sendRetry(final int retryNo) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				onRetry(retryNo);
			}
		});
	}

	void sendResult(final int statusCode, final Header[] headers, final byte[] body, final Throwable error) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The error argument alone decides the branch, not the status code.
				if (error == null)
					onSuccess(statusCode, headers, body);
				else
					onFailure(statusCode, headers, body, error);
			}
		});
	}
}
