/*
 * Reports robot chat session statistics and message logs to the mobile API through one
 * AsyncHttpClient per instance. robotStart and robotEnd both send the startTime given to the
 * constructor, so the two reports carry the same start only when made on the same instance.
 * robotEnd, robotEvaluate and robotSaveMsg also send Const.robotSid as the session id, read at
 * call time. Each post returns at once, and its handlers at most show toasts through the stored
 * Context.
 */
package com.torvero.yst.dao;

import android.content.Context;

import com.torvero.yst.api.Const;
import com.torvero.yst.asyncHttp.AsyncHttpClient;
import com.torvero.yst.asyncHttp.AsyncHttpResponseHandler;
import com.torvero.yst.asyncHttp.RequestParams;
import com.torvero.yst.utils.ToastUtils;

import org.apache.http.Header;
import org.json.JSONObject;

public class Chat_RobotSessionDao
{
	private AsyncHttpClient client = new AsyncHttpClient();
	private Context mContext;
	private String startTime = "";
	
	public Chat_RobotSessionDao(Context c,String startTime)
	{
		mContext = c;
		this.startTime = startTime;
	}

	/**
	 * Opens the session record and sends evaluate as 2, the value for which robotEvaluate shows no
	 * thank-you toast.
	 */
	public void robotStart() {
		RequestParams param = new RequestParams();
		param.put("action", "putRobotStatistics");
		param.put("viIden", Const.viIden);
		param.put("comId", Const.comId);
		param.put("source", "appa");
		param.put("startTime", startTime);
		param.put("evaluate", "2");
		param.put("v_id", Const.sta_userNo);
		client.post("http://api.support-host.example/mobileapi.php", param, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					// Decodes with the platform default charset; bad JSON lands in the catch and
					// shows the failure toast.
					String json = new String(responseBody);
					JSONObject object = new JSONObject(json);
					if (object.has("status") && "success".equals(object.optString("status")))
					{
					}
					else
					{
						// A reply without status success shows the server's own status text, which
						// is empty when the field is missing.
						ToastUtils.show(mContext, object.optString("status"));
					}
				} catch (Exception e) {
					ToastUtils.show(mContext, "对不起,访问服务器失败");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				ToastUtils.show(mContext, "对不起,访问服务器失败");
			}
		});
	}


	public void robotEnd(final String evaluate) {
		RequestParams param = new RequestParams();
		param.put("action", "putRobotStatistics");
		param.put("viIden", Const.viIden);
		param.put("comId", Const.comId);
		param.put("source", "appa");
		// endTime is in seconds since the epoch, whereas robotSaveMsg and robotEvaluate send
		// actionTime in milliseconds.
		param.put("endTime", (System.currentTimeMillis()/1000)+"");
		param.put("evaluate", evaluate);
		param.put("v_id", Const.sta_userNo);
		param.put("id",Const.robotSid);
		param.put("startTime", startTime);
		client.post("http://api.support-host.example/mobileapi.php", param, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String json = new String(responseBody);
					JSONObject object = new JSONObject(json);
					if (object.has("status") && "success".equals(object.optString("status")))
					{
					}
					else
					{
						// Unlike robotStart, a non-success status here shows the generic failure
						// text instead of the server's.
						ToastUtils.show(mContext, "对不起,访问服务器失败");
					}
				} catch (Exception e) {
					ToastUtils.show(mContext, "对不起,访问服务器失败");
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				ToastUtils.show(mContext, "对不起,访问服务器失败");
			}
		});
	}

	/**
	 * Logs one chat message under the current conversation id. source and receiver go out as
	 * sender and receiver, and any failure or non-success reply is ignored without notice.
	 */
	public void robotSaveMsg(String msg, final String source,final String receiver, String event) {
		RequestParams param = new RequestParams();
		param.put("action", "saveRobotMsg");
		param.put("msg", msg);
		param.put("comId", Const.comId);
		param.put("actionTime", System.currentTimeMillis()+"");
		param.put("sender", source);
		param.put("receiver", receiver);
		param.put("event", event);
		param.put("conversation_id", Const.robotSid);
		client.post("http://api.support-host.example/mobileapi.php", param, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					String json = new String(responseBody);
					JSONObject object = new JSONObject(json);
					if (object.has("status") && "success".equals(object.optString("status")))
					{
					}
				} catch (Exception e) {
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
		});
	}

	public void robotEvaluate(final String evaluate) {
		RequestParams param = new RequestParams();
		param.put("action", "putRobotStatistics");
		param.put("viIden", Const.viIden);
		param.put("comId", Const.comId);
		param.put("source", "appa");
		// Sends only the rating, with no startTime or endTime.
		param.put("evaluate", evaluate);
		param.put("actionTime", System.currentTimeMillis()+"");
		param.put("v_id", Const.sta_userNo);
		param.put("id",Const.robotSid);
		client.post("http://api.support-host.example/mobileapi.php", param, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					new String(responseBody);
					// Thanks the user for every evaluate value except 2. The reply body is not
					// examined, so any success callback counts regardless of its content.
					if (!"2".equals(evaluate))
					{
						ToastUtils.show(mContext, "感谢您的评价");
					}
				} catch (Exception e) {
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
			}
		});
	}

}
