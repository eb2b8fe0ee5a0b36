package cn.dratevan.app

import android.app.Application

/**
 * The application as view models see it (getApplication<AppContext>()); AppConfig is the one
 * declared in the manifest.
 */
open class AppContext : Application()
