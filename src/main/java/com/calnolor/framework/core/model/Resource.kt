package com.calnolor.framework.core.model

/** A value on its way: loading, loaded (data) or failed (message). */
data class Resource<out T>(val status: Status, val data: T?, val message: String?) {
    enum class Status { LOADING, SUCCESS, ERROR }

    companion object {
        fun <T> loading(data: T? = null) = Resource(Status.LOADING, data, null)
        fun <T> success(data: T?) = Resource(Status.SUCCESS, data, null)
        fun <T> error(message: String?, data: T? = null) = Resource(Status.ERROR, data, message)
    }
}
