// Stand-in for Matisse (com.zhihu.android:matisse) MimeType: the image set a pick is limited to.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
	JPEG, PNG, GIF, BMP, WEBP;

	public static Set<MimeType> ofImage() {
		return EnumSet.allOf(MimeType.class);
	}
}
