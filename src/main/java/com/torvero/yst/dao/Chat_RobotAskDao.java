/*
 * Sends a visitor's question to the robot ask service and turns the coded reply into HTML for
 * display. postData stores the question and user id on the shared instance and calls loadData, and
 * exec posts them with the com_id saved by Chat_GetRobotInfoDao. analyseCodeData receives code,
 * type and data from the base class and fills ret_data with the answer and relationQuestion with
 * clickable suggestions, according to a type value of 1 to 5.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.XmlUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Chat_RobotAskDao extends Yst_BaseDao
{	
	private String question,user_id;
	public String ret_data,ret_type,code;
	public String relationQuestion = "",info_url,image_url,ret_title;
	public Map<String, String> ret_list;
	public static Chat_RobotAskDao mChat_RobotAskDao;
	public Chat_RobotAskDao(Context c) {
		super(c, null, null);
		code = "";
	}
	
	/**
	 * 将问题包装成可点击的html链接
	 */
	public static String setQuestionInHtml(String question, boolean isAddLine) {
		try {
			StringBuffer executions = new StringBuffer();
			executions.append("<a href=\"");
			executions.append(question);
			executions.append("\">");
			executions.append(question);
			executions.append("</a>");
			if (isAddLine) {
				executions.append("<br/>");
			}
			return executions.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return question;
		}
	}
	
	public static Chat_RobotAskDao getIntance(Context c) {
		if (mChat_RobotAskDao == null) {
			mChat_RobotAskDao = new Chat_RobotAskDao(c);
		}

		return mChat_RobotAskDao;
	}


	@Override
	protected void analyseCodeData(String code, String type, String data)
			throws JSONException {
		Lg.error("ask:"+data);
		ret_type = type;
		this.code = code;
		// ret_list is replaced with an empty map on every reply, and nothing here fills it.
		ret_list = new HashMap<String, String>();
		if (data.contains("<a href='"))
		{
			data.replaceAll("<a href='", "<a href=\"");
		}
		if (data.contains("'"))
		{
			data.replaceAll("'", "\"");
		}
		// Type 1 is plain text used as is; with code 300000 two inline links, 留言 and 转接人工客服, are
		// appended without line breaks. Any type outside 1 to 5 leaves ret_data and
		// relationQuestion as the previous reply set them.
		if ("1".equals(ret_type)) {
			ret_data = data;
			relationQuestion = "";
			if (this.code.equals("300000")) {
				ret_data += "您可以"+setQuestionInHtml("留言", false)+"或 "+setQuestionInHtml("转接人工客服", false)+"。";
			}
			
		} else if ("2".equals(ret_type)) {
			relationQuestion = "";
			ret_data = "";
			JSONArray array = new JSONArray(data);
			// Type 2 is a JSON array rendered from last element to first, each as a title over
			// smaller grey text.
			for (int i = array.length()-1; i >= 0 ; i--)
			{
				ret_data += "<div style='margin-bottom: 5px;'>"+array.optJSONObject(i).optString("title")+
						"<br/><div style='font-size:13px;color:#ababab'>"+array.optJSONObject(i).optString("text")+"<br/></div></div>";
			}
		} else if ("3".equals(ret_type)) {//猜你想问的
			ret_data = "";
			relationQuestion = "";
			JSONObject object = new JSONObject(data);
			JSONArray array = object.optJSONArray("list");
			ret_data = object.optString("title");
			int size = array.length();
			// Type 3 caps suggestions at five, as in Chat_GetRobotInfoDao; for example, 7 items
			// give size 4.
			size = size > 5 ? 4 : size-1;
			for (int i = size; i >= 0 ; i--)
			{
				relationQuestion += "<a href=\"" + array.optString(i) + "\" >"+ array.optString(i)+"</a><br/>";
			}
			StringBuffer executions = new StringBuffer();
			// The list is emitted in reverse, so with 3 items the order is 2, 1, 0 and only item
			// 0, shown last, has no <br/>. This replaces the string built by the loop above.
			for (int i = size; i >= 0; i--) {
				executions.append(setQuestionInHtml(array.optString(i), i != 0));
			}
			
			relationQuestion = executions.toString();
		}else if ("4".equals(ret_type)) {
			ret_data = "";
			relationQuestion = "";
			JSONObject object = new JSONObject(data);
			ret_data += "<a href=\"" + object.optString("info_url")+ "\" >" +object.optString("text")+"</a>"+"<br/>";
		}else if ("5".equals(ret_type)) {//图文
			ret_data = "";
			relationQuestion = "";
			JSONObject object = new JSONObject(data);
			ret_data = "<div><p style='margin-bottom: 5px;'>" + object.optString("title") + "</p>";
			ret_data += "<img width='100%' src='" + object.optString("image_url") + "' />";
			// Type 5 is an article made of a title, a full-width image, then each list entry: a
			// heading with a rule when it has a title, otherwise a bare paragraph.
			for (int i = 0; i < object.optJSONArray("list").length(); i++)
			{
				JSONObject listObject = object.optJSONArray("list").optJSONObject(i);
				if (listObject.has("title")) {
					ret_data += "<h2>" + listObject.optString("title") + "</h2><hr>" + "<p>" + listObject.optString("text") + "</p>";
				} else {
					ret_data += "<p>" + listObject.optString("text") + "</p>";
				}
			}
			ret_data += "</div>";
		}
	}

	@Override
	public void exec() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("com_id", XmlUtils.getFromXml(context, "robot_comId", ""));
		maps.put("q", question);
		maps.put("user_id", user_id);
		postData(maps, "http://robot.support-host.example/?m=ask&c=robot");
	}
	
	public void postData(String question,String user_id,IDaoCallback iDaoCallback) {
		this.question = question;
		this.user_id = user_id;
		loadData(iDaoCallback);
	}
}
