/*
 * Starts the camera or the gallery to obtain an image file and reports it through PhoImgCallback.
 * getPhoto or getImages stores the target name and file. The hosting activity must forward
 * onActivityResult, which copies any returned content into that file and invokes the callback only
 * when the file is non-empty. One instance handles one request at a time, because the target is
 * kept in fields.
 */
package com.torvero.yst.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选择图片: 结果写入getPhoto/getImages给出的文件后, 在UI线程回调
 * (界面的onActivityResult须转给本类的onActivityResult)
 */
public class ImagePhotoCommon {
	/**
	 * These codes let onActivityResult ignore results that belong to other requests of the same
	 * activity.
	 */
	public static final int REQ_TAKE_PHOTO = 0x7301;
	public static final int REQ_SELECT_IMG = 0x7302;

	private Activity mActivity;
	private PhoImgCallback mCallback;
	/**
	 * Set by getPhoto/getImages and read in onActivityResult. That result handler needs one of
	 * those two calls on this instance to have run first.
	 */
	private String mFileName;
	private File mFile;

	public interface PhoImgCallback {
		void exec(String imgPath, String activityTag);
	}

	public ImagePhotoCommon(Activity activity, PhoImgCallback callback) {
		mActivity = activity;
		mCallback = callback;
	}

	/**
	 * 只提供不裁剪的方式, 调用方都设为false
	 */
	public void setUseCrop(boolean useCrop) {
	}

	/**
	 * 打开相机, 照片直接存到file
	 */
	public void getPhoto(String fileName, File file) {
		mFileName = fileName;
		mFile = file;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 经FileProvider(应用包名.fileprovider)交给相机应用写入
		Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// The grant flags let the camera app write to the content URI during this capture.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		mActivity.startActivityForResult(intent, REQ_TAKE_PHOTO);
	}

	/**
	 * 打开相册, 选中的图片复制到fileName
	 */
	public void getImages(String fileName, File file) {
		mFileName = fileName;
		mFile = file;
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// Any image MIME type can be picked. The chosen item is copied later, in onActivityResult.
		intent.setType("image/*");
		mActivity.startActivityForResult(intent, REQ_SELECT_IMG);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) throws Exception {
		// Results that were cancelled or are foreign are dropped silently, so the activity may
		// forward every result here.
		if (resultCode != Activity.RESULT_OK || (requestCode != REQ_TAKE_PHOTO && requestCode != REQ_SELECT_IMG)) {
			return;
		}
		// A camera that wrote to EXTRA_OUTPUT may return no Intent or no data URI. Both cases
		// leave uri null.
		Uri uri = data == null ? null : data.getData();
		// 相册返回选中的图片; 相机已写入文件, 只有文件为空时才取它返回的图片
		if (uri != null && (requestCode == REQ_SELECT_IMG || mFile.length() == 0)) {
			copy(uri, mFile);
		}
		// A missing or zero-length file means nothing was captured or copied. The callback is then
		// skipped and only an error is logged.
		if (!mFile.exists() || mFile.length() == 0) {
			Lg.error("没有取到图片:" + mFileName);
			return;
		}
		// The callback receives the stored fileName, not the File's path, together with the
		// activity's simple class name as a tag.
		mCallback.exec(mFileName, mActivity.getClass().getSimpleName());
	}

	private void copy(Uri uri, File file) throws Exception {
		InputStream in = mActivity.getContentResolver().openInputStream(uri);
		// FileOutputStream truncates the target first, so a copy replaces whatever the camera
		// wrote.
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
