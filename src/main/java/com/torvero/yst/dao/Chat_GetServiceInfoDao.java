/*
 * Loads one operator's profile into public fields. Set opID first, because exec builds its own map
 * of action, comId and opID instead of using guestValues.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取一位客服的资料: 先设opID, 加载后各字段为该客服的资料
 */
public class Chat_GetServiceInfoDao extends Yst_BaseDao {
	public String opID, name, userPhoto, tell, helloText;

	public Chat_GetServiceInfoDao(Context context) {
		super(context, null, null);
	}

	@Override
	protected void analyseData(String data) throws JSONException {
		// Every field is overwritten, including opID with the server's copy. A missing key leaves
		// "" rather than the old value.
		JSONObject object = new JSONObject(data);
		opID = object.optString("opID");
		name = object.optString("name");
		userPhoto = object.optString("userPhoto");
		tell = object.optString("tell");
		helloText = object.optString("helloText");
	}

	@Override
	public void exec() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("action", "getServiceInfo");
		maps.put("comId", Const.comId);
		// A null opID is put into the map as null.
		maps.put("opID", opID);
		postData(maps);
	}

	public void postData(IDaoCallback iDaoCallback) {
		loadData(iDaoCallback);
	}
}
