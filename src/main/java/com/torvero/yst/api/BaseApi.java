/*
 * Entry point that runs once at application start. It stores the application context in the static
 * instance, fills Const with the package name, the company id and a persisted visitor number, and
 * sets up the database manager. Code that reads Const or instance needs init to have run first.
 */
package com.torvero.yst.api;

import android.app.Application;
import android.content.Context;

import com.torvero.yst.db.DBManager;
import com.torvero.yst.db.Yst_DbHelper;
import com.torvero.yst.utils.XmlUtils;

import java.util.Random;

/**
 * 客服模块入口: 应用启动时调用init
 */
public class BaseApi {
	public static final String COM_ID = "1001";
	public static BaseApi instance;
	private Context mContext;

	private BaseApi(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * 保存应用Context, 填写Const, 初始化数据库
	 */
	public static void init(Application app) {
		instance = new BaseApi(app);
		Const.viIden = app.getPackageName();
		Const.comId = COM_ID;
		// 访客编号首次生成后保存
		String userNo = XmlUtils.getFromXml(app, "yst_userNo", "");
		if (userNo.length() == 0) {
			// For example, a time of 1234567 and a random value of 42 give "g123456742". There is
			// no padding, so a random value of 5 gives "g12345675".
			userNo = "g" + System.currentTimeMillis() + new Random().nextInt(1000);
			// Saved so that later launches reuse the same number.
			XmlUtils.saveToXml(app, "yst_userNo", userNo);
		}
		Const.sta_userNo = userNo;
		DBManager.initializeInstance(new Yst_DbHelper(app));
	}
}
