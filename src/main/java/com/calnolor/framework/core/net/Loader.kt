package com.calnolor.framework.core.net

/** A loading indicator shown while a request runs. */
interface Loader {
    fun show()
    fun hide()
}
