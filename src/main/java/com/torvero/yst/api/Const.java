/*
 * Static settings shared across the module. They start empty until BaseApi.init writes them, apart
 * from robotSid, which init does not touch.
 */
package com.torvero.yst.api;

import android.content.Context;

import java.io.File;

/**
 * 客服模块的配置, 由BaseApi.init填写
 */
public class Const {
	// 访问标识(发送为viIden)
	public static String viIden = "";
	// 企业编号
	public static String comId = "";
	// 访客编号
	public static String sta_userNo = "";
	// 机器人会话编号
	public static String robotSid = "";

	/**
	 * 模块的可写目录(存放临时图片、录音), 末尾不带分隔符
	 */
	public static String getProjectPath(Context context) {
		File dir = context.getExternalFilesDir("yst");
		// getExternalFilesDir returns null when shared storage is unavailable, so the internal
		// files directory is used instead.
		if (dir == null)
			dir = new File(context.getFilesDir(), "yst");
		// mkdirs also returns false when the directory already exists, so its result is not
		// checked.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
