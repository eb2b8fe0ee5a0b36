@file:JvmName("EditTextExt")

package com.calnolor.framework.core.ext

import android.widget.EditText

/** Puts text (null clears it) into the field with the cursor at its end. Java: EditTextExt.setText. */
@JvmName("setText")
fun EditText.fillText(text: String?) {
    setText(text)
    setSelection(this.text.length)
}
