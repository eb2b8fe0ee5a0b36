/*
 * Sends all logging under one tag. Debug and info output depend on a static switch.
 */
package com.torvero.yst.utils;

import android.util.Log;

/**
 * 统一日志输出, 一个TAG
 */
public class Lg {
	private static final String TAG = "yst";
	// 关闭后不再输出debug/info日志
	private static boolean mDebug = true;

	public static void error(String msg) {
		// The concatenation turns a null message into the text "null" before it reaches Log.
		Log.e(TAG, "" + msg);
	}

	public static void error(Throwable e) {
		Log.e(TAG, "" + e, e);
	}

	public static void debug(String msg) {
		if (mDebug)
			Log.d(TAG, "" + msg);
	}

	public static void info(String msg) {
		if (mDebug)
			Log.i(TAG, "" + msg);
	}
}
