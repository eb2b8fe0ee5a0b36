/*
 * Lazily created singleton that reports whether an active network is connected.
 */
package com.torvero.yst.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
	private static NetUtils mInstance;
	private Context mContext;

	private NetUtils(Context context) {
		mContext = context;
	}

	public static synchronized NetUtils getInstance(Context context) {
		if (mInstance == null)
			mInstance = new NetUtils(context.getApplicationContext());
		return mInstance;
	}

	/**
	 * 当前网络是否已连接
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connectivity service and no active network both give false.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
