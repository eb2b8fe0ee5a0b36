package com.calnolor.framework.core.ext

import android.view.View
import android.view.ViewGroup

/** true makes the view INVISIBLE (keeping its space), false VISIBLE. */
fun View.inVisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

/** true makes the view VISIBLE, false GONE. */
fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

val View.parentView: View
    get() = parent as View

/** Enables or disables the view and, for a group such as a RadioGroup, every view inside it. */
fun View.enable(enabled: Boolean) {
    isEnabled = enabled
    if (this is ViewGroup) {
        for (i in 0 until childCount) getChildAt(i).enable(enabled)
    }
}
