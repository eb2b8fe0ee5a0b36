package com.calnolor.framework.core.extensions

import android.view.View
import android.widget.EditText
import com.calnolor.framework.core.ext.visibleOrGone
import com.calnolor.framework.core.ext.fillText as putText

/** Same as com.calnolor.framework.core.ext.fillText. */
fun EditText.fillText(text: String?) = putText(text)

/** true makes the view VISIBLE, false GONE. */
fun View.visibility(visible: Boolean) = visibleOrGone(visible)
