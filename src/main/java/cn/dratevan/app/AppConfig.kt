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

    /** Event keys of the bus, as Java reads them. */
    object Keys {
        @JvmStatic val authFailedEvent get() = cn.dratevan.app.Keys.authFailedEvent
        @JvmStatic val errorPrintingEvent get() = cn.dratevan.app.Keys.errorPrintingEvent
        @JvmStatic val startPrintEvent get() = cn.dratevan.app.Keys.startPrintEvent
        @JvmStatic val waitDownloadEvent get() = cn.dratevan.app.Keys.waitDownloadEvent
        @JvmStatic val newOrderEvent get() = cn.dratevan.app.Keys.newOrderEvent
        @JvmStatic val orderPickupedEvent get() = cn.dratevan.app.Keys.orderPickupedEvent
        @JvmStatic val newFileEvent get() = cn.dratevan.app.Keys.newFileEvent
        @JvmStatic val deleteFileEvent get() = cn.dratevan.app.Keys.deleteFileEvent
        @JvmStatic val endPrintEvent get() = cn.dratevan.app.Keys.endPrintEvent
        @JvmStatic val qrcodedEvent get() = cn.dratevan.app.Keys.qrcodedEvent
        @JvmStatic val outOfPaperEvent get() = cn.dratevan.app.Keys.outOfPaperEvent
        @JvmStatic val deleteOrderEvent get() = cn.dratevan.app.Keys.deleteOrderEvent
        @JvmStatic val downloadFailedEvent get() = cn.dratevan.app.Keys.downloadFailedEvent
        @JvmStatic val copyFileDownloadedEvent get() = cn.dratevan.app.Keys.copyFileDownloadedEvent
    }
}
