/*
 * A shared instance for submitting messages. postData builds a putWorks map with a send time,
 * stores it in mValues and calls loadData, whose exec sends that stored map. saveLog instead posts
 * a log entry directly on its own thread.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.utils.HttpJsonUtils;
import com.torvero.yst.utils.Lg;

import java.util.Map;

import org.json.JSONException;

/**
 * 提交留言(工单): 标题、内容、图片编号(逗号分隔)、电话、邮箱; saveLog记录客户端错误
 */
public class Faq_work_addDao extends Yst_BaseDao {
	private static Faq_work_addDao mInstance;
	/**
	 * Holds the most recent putWorks request. exec sends whatever is stored here, so each postData
	 * call replaces it.
	 */
	private Map<String, String> mValues;

	private Faq_work_addDao(Context context) {
		super(context, null, null);
	}

	public static synchronized Faq_work_addDao getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new Faq_work_addDao(context.getApplicationContext());
		}
		return mInstance;
	}

	private Map<String, String> newValues(String action) {
		Map<String, String> map = guestValues(action);
		// Whole seconds since the epoch.
		map.put("actionTime", (System.currentTimeMillis() / 1000) + "");
		return map;
	}

	@Override
	public void exec() {
		postData(mValues);
	}

	/**
	 * 服务器返回留言编号, 没有编号即提交失败
	 */
	@Override
	protected void analyseData(String data) throws JSONException {
		// The reply body is taken as the new id, and an empty body is turned into a failure by
		// throwing.
		if (isEmpty(data)) {
			throw new JSONException("留言提交失败");
		}
		debug("留言编号:" + data);
	}

	public void postData(String title, String content, String imgNos, String tel, String email, IDaoCallback cb) {
		Map<String, String> map = newValues("putWorks");
		map.put("title", title);
		map.put("content", content);
		map.put("imgs", imgNos);
		map.put("tel", tel);
		map.put("email", email);
		mValues = map;
		loadData(cb);
	}

	/**
	 * 记录客户端错误: 写日志并发给服务器(后台线程, 不等结果)
	 */
	public void saveLog(String tag, String msg) {
		Lg.error(tag + ":" + msg);
		final Map<String, String> map = newValues("saveLog");
		map.put("tag", tag);
		map.put("msg", msg);
		// A plain thread whose result is discarded, so the caller returns at once and no callback
		// reports a failure.
		new Thread() {
			@Override
			public void run() {
				HttpJsonUtils.post(DEFAULT_URL, map);
			}
		}.start();
	}
}
