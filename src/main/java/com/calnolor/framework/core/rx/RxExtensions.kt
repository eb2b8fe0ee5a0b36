@file:JvmName("RxExtensions")

package com.calnolor.framework.core.rx

import android.arch.lifecycle.LifecycleOwner
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Work on a background thread, results on the main thread, ended with owner's lifecycle if given. */
fun <T> Observable<T>.bindLifecycle(owner: LifecycleOwner? = null): Observable<T> {
    val scheduled = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    return if (owner == null) scheduled else scheduled.bindToLifecycle(owner)
}

/** Java shape of bindLifecycle's default-argument call: mask bit 1 leaves out the owner. */
@Suppress("UNUSED_PARAMETER")
fun <T> bindLifecycle(observable: Observable<T>, owner: LifecycleOwner?, mask: Int, marker: Any?): Observable<T> =
    observable.bindLifecycle(if (mask and 1 != 0) null else owner)
