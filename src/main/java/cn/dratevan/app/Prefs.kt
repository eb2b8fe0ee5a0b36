/*
 * Keeps two app settings in preferences through Kotlin delegated properties. Each read or write
 * builds a new PreferenceProperty on AppConfig.instance and forwards the call to it, so nothing is
 * cached here. The location fix is stored as Gson JSON.
 */
package cn.dratevan.app

import com.baidu.location.BDLocation
import com.calnolor.framework.core.preference.PreferenceProperty
import com.calnolor.framework.core.preference.PreferenceSerializer
import com.google.gson.Gson
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The app's preferences.
 */
object Prefs {
    /** the update version the user chose to ignore */
    var ignoredUpdateVersionCode: Int by pref(0)

    /** the last location fix */
    var lastKnowLocation: BDLocation? by pref(null, LocationSerializer)

    /**
     * The location fix goes to JSON and back with Gson, which lets a nullable object fit a string
     * preference.
     */
    private object LocationSerializer : PreferenceSerializer<BDLocation?> {
        override fun deserialize(json: String?): BDLocation? = Gson().fromJson(json, BDLocation::class.java)
        override fun serialize(value: BDLocation?): String? = Gson().toJson(value)
    }

    /** A PreferenceProperty on the running application. */
    private fun <T> pref(default: T, serializer: PreferenceSerializer<T>? = null) = object : ReadWriteProperty<Any?, T> {
        // AppConfig.instance is lateinit, so reading or writing any preference before
        // AppConfig.onCreate has run throws.
        override fun getValue(thisRef: Any?, property: KProperty<*>): T =
            PreferenceProperty(AppConfig.instance, default, serializer).getValue(thisRef, property)

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) =
            PreferenceProperty(AppConfig.instance, default, serializer).setValue(thisRef, property, value)
    }
}
