/*
 * Fetches the visitor's messages and the replies to them as a JSON array. A caller starts a load
 * with postData(cb). The base class then runs exec on a worker thread, posts the guest form, and
 * hands the reply's data field to analyseData, which fills list. The callback always receives null
 * data, so callers read list once it fires.
 */
package com.torvero.yst.dao;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访客的留言及回复(新的在前); 取回后服务器把回复记为已读
 */
public class Faq_work_listDao extends Yst_BaseDao {
	public List<JSONObject> list = new ArrayList<JSONObject>();

	public Faq_work_listDao(Context context) {
		super(context, null, null);
	}

	@Override
	public void exec() {
		postData(guestValues("getWorksList"));
	}

	@Override
	protected void analyseData(String data) throws JSONException {
		JSONArray arr = new JSONArray(data);
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (int i = 0; i < arr.length(); i++) {
			l.add(arr.getJSONObject(i));
		}
		// Building a local list first means a parse error partway through the array leaves the
		// previous list in place.
		list = l;
	}

	public void postData(IDaoCallback cb) {
		loadData(cb);
	}
}
