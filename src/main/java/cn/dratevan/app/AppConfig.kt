package cn.dratevan.app

import com.torvero.yst.api.BaseApi
import io.reactivex.plugins.RxJavaPlugins
import timber.log.Timber

/**
 * The application: plants the log tree and sets up the customer-service module at launch.
 */
class AppConfig : AppContext() {

    companion object {
        lateinit var instance: AppConfig
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        if (Timber.treeCount() == 0) Timber.plant(Timber.DebugTree())
        // a failed request whose subscriber has no error callback is logged, not fatal
        RxJavaPlugins.setErrorHandler { Timber.e(it) }
        BaseApi.init(this)
    }
}
