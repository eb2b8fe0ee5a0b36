/*
 * Handles both directions in one class. exec checks msg: when it is set, the message fields are
 * sent with sendMsg; when it is null, new messages are polled with getMsg. analyseData parses the
 * reply only in the polling case.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 聊天消息: msg不为空时发给客服to, 否则取回发给本访客的新消息(msgs: from, msg, time)
 */
public class Chat_MsgDao extends Yst_BaseDao {
	public String to, msgId, msg, sessionId, first;
	public JSONArray msgs;

	public Chat_MsgDao(Context context) {
		super(context, null, null);
	}

	@Override
	protected void analyseData(String data) throws JSONException {
		// After a send, msgs keeps the array from the last poll. Reset msg to null before polling
		// again.
		if (msg == null)
			msgs = new JSONArray(data);
	}

	@Override
	public void exec() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("comId", Const.comId);
		maps.put("guestId", getUserNo());
		// Only the send branch uses to, msgId, sessionId and first.
		if (msg == null) {
			maps.put("action", "getMsg");
		} else {
			maps.put("action", "sendMsg");
			maps.put("to", to);
			maps.put("msgId", msgId);
			maps.put("msg", msg);
			maps.put("sessionid", sessionId);
			maps.put("first", first);
		}
		postData(maps);
	}

	public void postData(IDaoCallback iDaoCallback) {
		loadData(iDaoCallback);
	}
}
