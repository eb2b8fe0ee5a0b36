/*
 * Decodes an image file at reduced size. It first reads only the bounds, then picks a power-of-two
 * sample factor.
 */
package com.torvero.yst.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageFileUtils {
	private static final int THUMB_SIZE = 200;

	/**
	 * 读取图片文件为缩略图大小的Bitmap, 读不了返回null
	 */
	public static Bitmap getBitmap(String path) {
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without
			// allocating pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, opts);
			if (opts.outWidth <= 0 || opts.outHeight <= 0)
				return null;
			int sample = 1;
			// The factor doubles while both halved sides would stay at least 200 px. For example,
			// 1000x800 goes 1→2→4 (250x200) and stops at 4, because 1000/8 is 125.
			while (opts.outWidth / (sample * 2) >= THUMB_SIZE && opts.outHeight / (sample * 2) >= THUMB_SIZE)
				sample *= 2;
			// Fresh options are created so that inJustDecodeBounds is off for the real decode.
			opts = new BitmapFactory.Options();
			opts.inSampleSize = sample;
			return BitmapFactory.decodeFile(path, opts);
		} catch (Exception e) {
			Lg.error(e);
			return null;
		}
	}
}
