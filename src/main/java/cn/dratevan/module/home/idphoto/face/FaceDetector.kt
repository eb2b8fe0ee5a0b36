package cn.dratevan.module.home.idphoto.face

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.media.FaceDetector.Face
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Finds a face in a photo with Android's own face finder (android.media.FaceDetector) and writes the
 * photo cropped around it, in ID-photo proportions (width : height = 5 : 7), to a new file.
 */
object FaceDetector {
    /** Longest side the photo is read at: more than any ID photo needs. */
    private const val MAX_SIDE = 2048

    /** Android's face finder needs no engine or model set up before use. */
    fun init() {
    }

    /** The path of the cropped photo, or "" when no face was found; delivered on the main thread. */
    fun detect(context: Context, path: String): Observable<String> = Observable.fromCallable {
        val photo = decode(path) ?: return@fromCallable ""
        val face = findFace(photo) ?: return@fromCallable ""
        val out = File(File(context.cacheDir, "idphoto").apply { mkdirs() },
            "${File(path).nameWithoutExtension}_${System.currentTimeMillis()}.jpg")
        out.outputStream().use { cropAround(photo, face).compress(Bitmap.CompressFormat.JPEG, 95, it) }
        out.absolutePath
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun decode(path: String): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    /** The most confident face the finder reports, if any. */
    private fun findFace(photo: Bitmap): Face? {
        // the finder takes RGB_565 of even width only
        val width = photo.width and 1.inv()
        val input = Bitmap.createBitmap(photo, 0, 0, width, photo.height).copy(Bitmap.Config.RGB_565, false)
        val faces = arrayOfNulls<Face>(3)
        val found = android.media.FaceDetector(width, photo.height, faces.size).findFaces(input, faces)
        return faces.take(found).filterNotNull().maxByOrNull { it.confidence() }
    }

    /** Head and shoulders: 4 eye distances wide with the eyes 2/5 down, kept inside the photo. */
    private fun cropAround(photo: Bitmap, face: Face): Bitmap {
        val mid = PointF().also { face.getMidPoint(it) }
        var w = face.eyesDistance() * 4
        var h = w * 7 / 5
        if (w > photo.width) { w = photo.width.toFloat(); h = w * 7 / 5 }
        if (h > photo.height) { h = photo.height.toFloat(); w = h * 5 / 7 }
        val left = (mid.x - w / 2).coerceIn(0f, photo.width - w)
        val top = (mid.y - h * 2 / 5).coerceIn(0f, photo.height - h)
        return Bitmap.createBitmap(photo, left.toInt(), top.toInt(), w.toInt(), h.toInt())
    }
}
