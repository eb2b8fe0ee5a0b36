/*
 * Provides a delegated property stored in the default SharedPreferences under the Kotlin
 * property's name. Reads pick the typed getter from the runtime type of defaultValue. Writes pick
 * the putter from the runtime type of the assigned value. Any other type is stored as a string
 * produced by the optional serializer.
 */
package com.calnolor.framework.core.preference

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
class PreferenceProperty<T>(val context: Context, private val defaultValue: T,
                            private val serializer: PreferenceSerializer<T>?) : ReadWriteProperty<Any?, T> {

    val prefs: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(context) }

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return with(prefs) {
            // The branch follows the default's type, so a property declared with default 0 is
            // always read with getInt.
            val res: Any = when (defaultValue) {
                is String -> getString(property.name, defaultValue)
                is Boolean -> getBoolean(property.name, defaultValue)
                is Int -> getInt(property.name, defaultValue)
                is Long -> getLong(property.name, defaultValue)
                is Float -> getFloat(property.name, defaultValue)
                else -> {
                    // When the key is absent, the deserializer gets "[]" for a List or Array
                    // default and "{}" for anything else.
                    val json = when (defaultValue) {
                        is List<*>, is Array<*> -> "[]"
                        else -> "{}"
                    }
                    serializer?.deserialize(getString(property.name, json)) as Any

                }
            }
            // The cast is unchecked, so a stored value of the wrong type only fails where the
            // caller uses it.
            res as T
        }
    }

    @SuppressLint("CommitPrefEdits")
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        with(prefs.edit()) {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            when (value) {
                is String -> putString(property.name, value)
                is Boolean -> putBoolean(property.name, value)
                is Int -> putInt(property.name, value)
                is Long -> putLong(property.name, value)
                is Float -> putFloat(property.name, value)
                else -> putString(property.name, serializer?.serialize(value))
            }.apply()
        }
    }
}
