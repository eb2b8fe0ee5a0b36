package cn.dratevan.util

import android.content.Context
import cn.dratevan.app.Keys
import cn.dratevan.event.PayResult
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The app's event bus: events are posted under a key, with or without a payload, and reach the
 * subscribers of that key.
 */
object PayResultDispatcher {
    private class Event(val key: Any, val payload: Any)

    private val bus = PublishSubject.create<Event>().toSerialized()

    /** Posts an event without payload; its subscribers receive Unit. */
    fun post(key: Any) = post(key, null)

    fun post(key: Any, payload: Any?) = bus.onNext(Event(key, payload ?: Unit))

    /** Publishes a payment result under Keys.default. */
    fun dispatch(context: Context, result: PayResult) = post(Keys.default, result)

    /** The payloads posted under the key from now on. */
    fun toObservable(key: Any): Observable<Any> = bus.filter { it.key == key }.map { it.payload }
}
