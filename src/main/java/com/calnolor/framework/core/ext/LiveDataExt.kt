package com.calnolor.framework.core.ext

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import com.calnolor.framework.core.model.Resource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/** A LiveData that follows the LiveData func makes of each value of source. */
fun <X, Y> switchMap(source: LiveData<X>, func: (X?) -> LiveData<Y>): LiveData<Y> =
    Transformations.switchMap(source) { func(it) }

/**
 * Runs observable on a background thread once the LiveData is observed: first LOADING, then
 * SUCCESS with each value or ERROR with the failure's message. Stopping observation before the
 * end cancels the work; observing again starts it over.
 */
fun <T> toLiveData(observable: Observable<T>): LiveData<Resource<T>> = object : LiveData<Resource<T>>() {
    private var disposable: Disposable? = null
    private var done = false

    override fun onActive() {
        if (done || disposable != null) return
        value = Resource.loading()
        disposable = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value = Resource.success(it) },
                { done = true; value = Resource.error(it.message ?: it.toString()) },
                { done = true })
    }

    override fun onInactive() {
        if (!done) {
            disposable?.dispose()
            disposable = null
        }
    }
}
