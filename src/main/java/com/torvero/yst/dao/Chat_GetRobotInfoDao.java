/*
 * Requests the robot's basic profile for Const.comId and parses the JSON reply into shared fields:
 * static name, face, greeting and suggested-question HTML, plus unknownWords. The reply's comId is
 * saved under robot_comId, which Chat_RobotAskDao.exec sends as com_id, so this request must
 * complete before questions are asked.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;
import com.torvero.yst.utils.XmlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Chat_GetRobotInfoDao extends Yst_BaseDao
{
	private Context mContext;
	public static String robotName,robotFace,helloText,relationQuestion;
	public List<String> relateQuestions = new ArrayList<String>();
	public  String unknownWords;
	/**
	 * Wraps the text as an HTML link whose target and label are both the raw question, e.g. 留言
	 * gives <a href="留言">留言</a>, with <br/> appended when isAddLine is true.
	 */
	public static String setQuestionInHtml(String question,boolean isAddLine ){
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
	
	public Chat_GetRobotInfoDao(Context context) {
		super(context, null, null);
		this.mContext = context;
	}
	
	public static Chat_GetRobotInfoDao mChat_RobotInfoDao;
	
	/**
	 * Lazily creates one shared instance; later calls ignore their Context and keep the first one.
	 */
	public static Chat_GetRobotInfoDao getIntance(Context c) {
		if (mChat_RobotInfoDao == null) {
			mChat_RobotInfoDao = new Chat_GetRobotInfoDao(c);
		}

		return mChat_RobotInfoDao;
	}

	@Override
	protected void analyseData(String data) {
		try {
			JSONObject object = new JSONObject(data);
			robotFace = object.optString("robotFace");
			robotName = object.optString("robotName");
			helloText = object.optString("helloText");
			
			//保存部分信息
			XmlUtils.saveToXml(mContext, "robot_comId", object.optString("comId"));
			unknownWords = object.optString("unknownWords");
			
			if (object.has("relateQuestion")) {
				StringBuffer executions = new StringBuffer();
				int size = object.optJSONArray("relateQuestion").length();
				// Keeps at most five entries: with 3 questions size becomes 2 and indexes 0..2 are
				// emitted, with 8 it becomes 4, and an empty array gives -1 and an empty string.
				// Only the last entry lacks <br/>.
				size = size > 5 ? 4 : size-1;
				for (int i = 0; i <= size; i++) {
					executions.append(setQuestionInHtml(object.optJSONArray("relateQuestion").optJSONObject(i).optString("questionOrignal"), i != size));
				}
				relationQuestion = executions.toString();
			}
			
		} catch (Exception e) {
		}
	}

	@Override
	public void exec() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("action", "getRobotBasicInfo");
		maps.put("comId", Const.comId);
		postData(maps);
	}
	
 	public void postData(IDaoCallback iDaoCallback) {
		loadData(iDaoCallback);
	}
}
