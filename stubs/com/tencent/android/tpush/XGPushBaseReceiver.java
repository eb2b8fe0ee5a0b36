// Stand-in for Tencent XG push (com.tencent.xinge:xinge) XGPushBaseReceiver: a BroadcastReceiver that hands the
// message a push broadcast carries to one of the seven callbacks.
//
// Broadcast format (all extras optional; Strings unless noted):
//   action com.tencent.android.tpush.action.PUSH_MESSAGE  -> onTextMessage(XGPushTextMessage)
//       extras "title", "content", "custom_content" (the custom content is the app's JSON)
//   action com.tencent.android.tpush.action.FEEDBACK, extra "type" picks the callback:
//       "click"      -> onNotifactionClickedResult(XGPushClickedResult): "title", "content", "custom_content",
//                       "action_type" (a number: 0 = clicked, the default; 2 = cleared)
//       "show"       -> onNotifactionShowedResult(XGPushShowedResult): "title", "content", "custom_content"
//       "register"   -> onRegisterResult(errorCode, XGPushRegisterResult): "error_code" (int, default 0), "token"
//       "unregister" -> onUnregisterResult(errorCode): "error_code"
//       "set_tag"    -> onSetTagResult(errorCode, tagName): "error_code", "tag_name"
//       "delete_tag" -> onDeleteTagResult(errorCode, tagName): "error_code", "tag_name"
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_CONTENT = "content";
	public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
	public static final String EXTRA_ACTION_TYPE = "action_type";
	public static final String EXTRA_ERROR_CODE = "error_code";
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_TAG_NAME = "tag_name";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra(EXTRA_TITLE);
		String content = intent.getStringExtra(EXTRA_CONTENT);
		String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
		int errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
		if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage(title, content, custom));
			return;
		}
		if (!ACTION_FEEDBACK.equals(intent.getAction()) || intent.getStringExtra(EXTRA_TYPE) == null) {
			return;
		}
		switch (intent.getStringExtra(EXTRA_TYPE)) {
		case "click":
			Object actionType = intent.getExtras().get(EXTRA_ACTION_TYPE);
			onNotifactionClickedResult(context, new XGPushClickedResult(title, content, custom,
					actionType instanceof Number ? ((Number) actionType).longValue() : XGPushClickedResult.NOTIFACTION_CLICKED_TYPE));
			break;
		case "show":
			onNotifactionShowedResult(context, new XGPushShowedResult(title, content, custom));
			break;
		case "register":
			onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
			break;
		case "unregister":
			onUnregisterResult(context, errorCode);
			break;
		case "set_tag":
			onSetTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
			break;
		case "delete_tag":
			onDeleteTagResult(context, errorCode, intent.getStringExtra(EXTRA_TAG_NAME));
			break;
		default:
			break;
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
