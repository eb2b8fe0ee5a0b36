package cn.dratevan.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** The app's one Gson. */
object JsonParser {
    val parser: Gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
}
