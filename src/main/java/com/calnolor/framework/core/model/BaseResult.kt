package com.calnolor.framework.core.model

/** The server's reply envelope {"code", "msg", "data"}; code 1 means success. */
open class BaseResult<T> {
    var code: Int = 0
    var msg: String? = null
    var data: T? = null

    fun isSuccess() = code == 1

    val message: String
        get() = msg ?: ""
}
