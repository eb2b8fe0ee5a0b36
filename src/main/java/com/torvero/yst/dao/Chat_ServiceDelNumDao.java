/*
 * Tells the server that the visitor has left operator opID; set opID before loading. analyseData
 * is not overridden here, so the response is not read into any field.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.util.HashMap;
import java.util.Map;

/**
 * 访客离开客服opID(或离开队伍), 服务器减去该客服的当前会话数
 */
public class Chat_ServiceDelNumDao extends Yst_BaseDao {
	public String opID;

	public Chat_ServiceDelNumDao(Context context) {
		super(context, null, null);
	}

	@Override
	public void exec() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("action", "serviceDelNum");
		maps.put("comId", Const.comId);
		maps.put("opID", opID);
		// getUserNo supplies the visitor id, as in the chat dao.
		maps.put("guestId", getUserNo());
		postData(maps);
	}

	public void postData(IDaoCallback iDaoCallback) {
		loadData(iDaoCallback);
	}
}
