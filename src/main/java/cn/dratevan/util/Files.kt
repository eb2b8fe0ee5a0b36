package cn.dratevan.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.calnolor.framework.core.util.UriCompat
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import java.io.File

/** Opens a local document in an app that can show it. */
fun Context.openFile(path: String) {
    val file = File(path)
    view(UriCompat.fromFile(this, file), FileTypes.mimeTypeOf(file))
}

/** Shows an image. */
fun Context.openImage(uri: Uri) = view(uri, "image/*")

/** Opens the uri with an app for the type, or says that there is none. */
fun Context.view(uri: Uri, type: String) {
    val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    if (this !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show()
    }
}

/** Picks images from the album; the result is read with Matisse.obtainResult. */
fun Activity.pickImage(requestCode: Int) = selectImages(requestCode, 9)

fun Activity.selectImages(requestCode: Int, maxCount: Int) =
    Matisse.from(this).choose(MimeType.ofImage()).maxSelectable(maxCount).forResult(requestCode)
