package com.calnolor.framework.core.preference

/** Turns a non-primitive preference value into the String stored by PreferenceProperty and back. */
interface PreferenceSerializer<T> {
    fun deserialize(json: String?): T?
    fun serialize(value: T): String?
}
