/*
 * Builds a modal dialog with a spinner and a message, sized in dp, and exposes it as a Loader so
 * request code can show and hide it. The companion create chooses whether Back cancels it, and a
 * touch outside never does.
 */
package com.calnolor.framework.core.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.calnolor.framework.core.net.Loader

/** A small modal spinner with a message; hide() dismisses it. */
class LoadingDialog(context: Context, message: String?) : Dialog(context), Loader {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // 16 dp is turned into pixels, so a density of 2.0 gives 32 px of padding.
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        setContentView(LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(ProgressBar(context))
            addView(TextView(context).apply {
                text = message ?: "加载中..."
                setPadding(padding, 0, 0, 0)
            })
        })
        setCanceledOnTouchOutside(false)
    }

    /**
     * Only a dialog that is showing is dismissed, so calling hide() again does nothing further.
     */
    override fun hide() {
        if (isShowing) dismiss()
    }

    companion object {
        fun create(context: Context, message: String? = null, cancelable: Boolean = false): LoadingDialog =
            LoadingDialog(context, message).apply { setCancelable(cancelable) }
    }
}
