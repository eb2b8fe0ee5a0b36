// Stand-in for Tencent XG push (com.tencent.xinge:xinge) XGPushClickedResult: a notification clicked or cleared.
package com.tencent.android.tpush;

public class XGPushClickedResult extends PushMessage {
	public static final long NOTIFACTION_CLICKED_TYPE = 0L;
	private final long mActionType;

	XGPushClickedResult(String title, String content, String customContent, long actionType) {
		super(title, content, customContent);
		mActionType = actionType;
	}

	/** NOTIFACTION_CLICKED_TYPE (0), or 2 when the notification was cleared. */
	public long getActionType() {
		return mActionType;
	}

	@Override
	public String toString() {
		return super.toString() + "[actionType=" + mActionType + "]";
	}
}
