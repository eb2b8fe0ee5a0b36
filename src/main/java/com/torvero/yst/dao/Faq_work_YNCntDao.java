/*
 * A single shared instance, built on the application context, that holds the two reply counts. Any
 * screen can call postData, and analyseData stores the counts for the getters.
 */
package com.torvero.yst.dao;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访客留言的回复数: 回复已读的留言数(yes)和有未读回复的留言数(no), 界面之间共用
 */
public class Faq_work_YNCntDao extends Yst_BaseDao {
	private static Faq_work_YNCntDao mInstance;
	/**
	 * volatile, so counts written on the response path are visible to readers on other threads.
	 */
	private volatile int mYesCnt;
	private volatile int mNoCnt;

	private Faq_work_YNCntDao(Context context) {
		super(context, null, null);
	}

	public static synchronized Faq_work_YNCntDao getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new Faq_work_YNCntDao(context.getApplicationContext());
		}
		return mInstance;
	}

	@Override
	public void exec() {
		postData(guestValues("getWorksYNCnt"));
	}

	@Override
	protected void analyseData(String data) throws JSONException {
		JSONObject o = new JSONObject(data);
		// getInt throws when a key is missing or is not a number. If yesCnt parses but noCnt does
		// not, only the yes count changes.
		mYesCnt = o.getInt("yesCnt");
		mNoCnt = o.getInt("noCnt");
	}

	public void postData(IDaoCallback cb) {
		loadData(cb);
	}

	public int getYesCnt() {
		return mYesCnt;
	}

	public int getNoCnt() {
		return mNoCnt;
	}
}
