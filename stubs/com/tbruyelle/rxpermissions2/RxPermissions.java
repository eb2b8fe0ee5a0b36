// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2:rxpermissions): request() answers from the permission state.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

public class RxPermissions {
	private final Activity mActivity;

	public RxPermissions(Activity activity) {
		mActivity = activity;
	}

	/** On subscription emits true when every permission is granted, else false; no dialog is shown. */
	public Observable<Boolean> request(final String... permissions) {
		return Observable.fromCallable(() -> {
			for (String permission : permissions) {
				if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
			return true;
		});
	}
}
