package cn.dratevan.util

import android.graphics.BitmapFactory
import android.widget.ImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.io.File
import java.net.URL

/** Loads an image (http(s) URL or local path) into an ImageView off the main thread. */
object ImageLoader {
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        view.tag = url
        view.setImageDrawable(null)
        if (url.isNullOrEmpty()) return
        Observable.fromCallable {
            val bytes = if (url.contains("://")) URL(url).openStream().use { it.readBytes() } else File(url).readBytes()
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: throw IllegalArgumentException("not an image: $url")
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // a recycled view may show another url by now
                if (view.tag == url) view.setImageBitmap(it)
            }, { Timber.w(it, "image %s", url) })
    }
}
