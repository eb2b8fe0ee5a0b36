@file:JvmName("RxExt")

package com.calnolor.framework.core.ext

import android.os.Handler
import android.os.Looper
import com.calnolor.framework.core.net.Loader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable

/**
 * Shows the loader when the request is subscribed and hides it when the request ends (value
 * stream complete or failed) or is disposed; the subscriber gets the results on the main thread.
 */
fun <T> Observable<T>.withLoading(loader: Loader): Observable<T> =
    doOnSubscribe { onMain { loader.show() } }
        .doFinally { onMain { loader.hide() } }
        .observeOn(AndroidSchedulers.mainThread())

/** Dialogs may only be touched on the main thread; a request may end on another one. */
private fun onMain(action: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) action() else Handler(Looper.getMainLooper()).post(action)
}
