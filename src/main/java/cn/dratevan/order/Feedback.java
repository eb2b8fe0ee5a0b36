/*
 * Wraps one FeedbackContent, whose single non-null string is the whole payload. Equality and
 * hashing of Feedback pass straight through to that content, so two Feedback objects whose content
 * strings are equal are themselves equal.
 */
package cn.dratevan.order;

import kotlin.jvm.internal.Intrinsics;

public final class Feedback extends PrintRecord {

	private final FeedbackContent datas;

	public Feedback(FeedbackContent datas) {
		// The superclass constructor gets a null first argument and mask 1, the same call every
		// record type in this package makes.
		super(null, 1, null);
		Intrinsics.checkParameterIsNotNull(datas, "datas");
		this.datas = datas;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof Feedback)) return false;
		Feedback feedback = (Feedback) other;
		if (!Intrinsics.areEqual(this.datas, feedback.datas)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		return this.datas != null ? this.datas.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "Feedback(datas=" + this.datas + ")";
	}

	public static final class FeedbackContent {
		private final String content;

		public FeedbackContent(String content) {
			Intrinsics.checkParameterIsNotNull(content, "content");
			this.content = content;
		}

		@Override
		public boolean equals(Object other) {
			if (this == other) return true;
			if (!(other instanceof FeedbackContent)) return false;
			FeedbackContent data = (FeedbackContent) other;
			if (!Intrinsics.areEqual(this.content, data.content)) return false;
			return true;
		}

		@Override
		public int hashCode() {
			return this.content != null ? this.content.hashCode() : 0;
		}

		@Override
		public String toString() {
			// The printed label reads Data, not FeedbackContent, so logged output shows that name.
			return "Data(content=" + this.content + ")";
		}
	}
}
