/*
 * Hides the soft keyboard for an activity's window.
 */
package com.torvero.yst.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoaardUtils {

	/**
	 * 隐藏软键盘
	 */
	public static void hideKeyBoard(Activity act) {
		View v = act.getCurrentFocus();
		// Without a focused view the decor view supplies the window token, so the hide request
		// still targets this window.
		if (v == null)
			v = act.getWindow().getDecorView();
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
