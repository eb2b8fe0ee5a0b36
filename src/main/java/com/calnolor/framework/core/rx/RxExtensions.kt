@file:JvmName("RxExtensions")

package com.calnolor.framework.core.rx

import android.arch.lifecycle.LifecycleOwner
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindToLifecycle
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Work on a background thread, results on the main thread, ended with owner's lifecycle if given. */
@JvmOverloads
fun <T> Observable<T>.bindLifecycle(owner: LifecycleOwner? = null): Observable<T> {
    val scheduled = subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    return if (owner == null) scheduled else scheduled.bindToLifecycle(owner)
}
