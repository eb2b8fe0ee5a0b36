/*
 * Shows a short toast.
 */
package com.torvero.yst.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/**
	 * 显示提示, 须在UI线程调用
	 */
	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
