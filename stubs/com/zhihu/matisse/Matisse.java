// Stand-in for Matisse (com.zhihu.android:matisse): hands a pick on to Android's own image-pick intent
// (ACTION_GET_CONTENT, image/*), and reads the picked Uris back from its result.
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
	private final Activity mActivity;

	private Matisse(Activity activity) {
		mActivity = activity;
	}

	public static Matisse from(Activity activity) {
		return new Matisse(activity);
	}

	public SelectionCreator choose(Set<MimeType> mimeTypes) {
		return new SelectionCreator();
	}

	/** The Uris of a pick's result: every item of its ClipData, else its data Uri. */
	public static List<Uri> obtainResult(Intent data) {
		List<Uri> uris = new ArrayList<>();
		ClipData clip = data.getClipData();
		if (clip != null) {
			for (int i = 0; i < clip.getItemCount(); i++) {
				uris.add(clip.getItemAt(i).getUri());
			}
		} else if (data.getData() != null) {
			uris.add(data.getData());
		}
		return uris;
	}

	public final class SelectionCreator {
		private int mMaxSelectable = 1;

		public SelectionCreator maxSelectable(int maxSelectable) {
			mMaxSelectable = maxSelectable;
			return this;
		}

		/** Starts the system image picker for a result under requestCode. */
		public void forResult(int requestCode) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
			if (mMaxSelectable > 1) {
				intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			}
			mActivity.startActivityForResult(intent, requestCode);
		}
	}
}
