/*
 * Fetches the scheduling mode and stores it in static fields, so every instance and screen reads
 * the latest response. exec sends the guestValues map for getScheduleMode, and postData only
 * passes the callback to loadData.
 */
package com.torvero.yst.dao;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调度方案: 仅机器人、仅人工客服, 或先机器人再转人工
 */
public class Chat_GetScheduleModeDao extends Yst_BaseDao {
	public static final String ONLYROBOT = "1";
	public static final String ONLYCUSTOMER = "2";
	// 先显示哪一方(取o_r_mode)
	public static String showFirst = "";
	// 导航类型, "q": 排队
	public static String m_o_c_type = "";
	public static String m_o_r_first = "";
	public static String m_o_r_mode = "";

	public Chat_GetScheduleModeDao(Context context) {
		super(context, null, null);
	}

	@Override
	protected void analyseData(String data) throws JSONException {
		// Missing keys become empty strings through optString, which overwrites the previous
		// response.
		JSONObject object = new JSONObject(data);
		m_o_r_first = object.optString("o_r_first");
		m_o_r_mode = object.optString("o_r_mode");
		m_o_c_type = object.optString("o_c_type");
		// showFirst starts equal to the mode, but it is public and non-final, so other code can
		// reassign it.
		showFirst = m_o_r_mode;
	}

	@Override
	public void exec() {
		postData(guestValues("getScheduleMode"));
	}

	public void postData(IDaoCallback iDaoCallback) {
		loadData(iDaoCallback);
	}
}
