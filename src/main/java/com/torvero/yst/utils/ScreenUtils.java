/*
 * Singleton view of the display metrics, giving density and size in pixels.
 */
package com.torvero.yst.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸(px)和密度
 */
public class ScreenUtils {
	private static ScreenUtils mInstance;
	private DisplayMetrics mMetrics;

	private ScreenUtils(Context context) {
		mMetrics = context.getResources().getDisplayMetrics();
	}

	public static synchronized ScreenUtils getInstance(Context context) {
		if (mInstance == null)
			mInstance = new ScreenUtils(context.getApplicationContext());
		else
			mInstance.mMetrics = context.getResources().getDisplayMetrics();
		return mInstance;
	}

	public float getDensity() {
		return mMetrics.density;
	}

	public int getWidth() {
		return mMetrics.widthPixels;
	}

	public int getHeight() {
		return mMetrics.heightPixels;
	}
}
