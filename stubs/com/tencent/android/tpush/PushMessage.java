// Stand-in for Tencent XG push (com.tencent.xinge:xinge): the title/content/custom content the message classes share.
package com.tencent.android.tpush;

abstract class PushMessage {
	private final String mTitle;
	private final String mContent;
	private final String mCustomContent;

	PushMessage(String title, String content, String customContent) {
		mTitle = title;
		mContent = content;
		mCustomContent = customContent;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getContent() {
		return mContent;
	}

	/** The app's own JSON, or null. */
	public String getCustomContent() {
		return mCustomContent;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{title=" + mTitle + ", content=" + mContent + ", customContent=" + mCustomContent + "}";
	}
}
