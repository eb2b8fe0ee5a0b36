// Stand-in for Tencent XG push (com.tencent.xinge:xinge) XGPushShowedResult: a notification that was shown.
package com.tencent.android.tpush;

public class XGPushShowedResult extends PushMessage {
	XGPushShowedResult(String title, String content, String customContent) {
		super(title, content, customContent);
	}
}
