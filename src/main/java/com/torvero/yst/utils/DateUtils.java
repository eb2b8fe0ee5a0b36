/*
 * Formats dates as fixed-width, zero-padded 24-hour text, so sorting the strings sorts the times.
 */
package com.torvero.yst.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * yyyy-MM-dd HH:mm:ss, 按文本排序即按时间排序
	 */
	public static String formatDateTime(Date date) {
		// A new formatter is created on each call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
	}
}
