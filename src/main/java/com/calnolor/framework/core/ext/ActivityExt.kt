/*
 * An Activity extension that resolves a colour resource through ContextCompat and paints the
 * status bar with it.
 */
@file:JvmName("ActivityExt")

package com.calnolor.framework.core.ext

import android.app.Activity
import android.os.Build
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.view.WindowManager

/** Colours the status bar (Android 5.0 and later; earlier versions keep theirs). */
fun Activity.setStatusBarColor(@ColorRes colorRes: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // The window must draw the system bar backgrounds, or statusBarColor has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }
}
