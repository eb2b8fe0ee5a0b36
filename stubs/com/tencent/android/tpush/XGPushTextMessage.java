// Stand-in for Tencent XG push (com.tencent.xinge:xinge) XGPushTextMessage: a pass-through (text) message.
package com.tencent.android.tpush;

public class XGPushTextMessage extends PushMessage {
	XGPushTextMessage(String title, String content, String customContent) {
		super(title, content, customContent);
	}
}
