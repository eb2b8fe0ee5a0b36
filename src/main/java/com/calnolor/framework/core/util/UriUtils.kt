package com.calnolor.framework.core.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.support.v4.content.FileProvider
import java.io.File

/** Local file behind a file:// or content:// Uri (such as a picked image). */
object UriUtils {
    fun getFile(context: Context, uri: Uri): File = File(getPath(context, uri))

    /**
     * A file Uri gives its path; a content Uri the file the provider names in its data column or,
     * when it names none, a copy of the content in the cache directory.
     */
    fun getPath(context: Context, uri: Uri): String {
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return uri.path ?: ""
        val resolver = context.contentResolver
        var name = uri.lastPathSegment ?: "content"
        resolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (data >= 0 && !cursor.isNull(data) && File(cursor.getString(data)).exists()) {
                    return cursor.getString(data)
                }
                val display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (display >= 0 && !cursor.isNull(display)) name = cursor.getString(display)
            }
        }
        val copy = File(File(context.cacheDir, "uri"), name.substringAfterLast('/'))
        copy.parentFile.mkdirs()
        resolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
        return copy.absolutePath
    }
}

/** Uri of a local file to hand to other apps: a FileProvider Uri from Android 7.0 on. */
object UriCompat {
    fun fromFile(context: Context, file: File): Uri =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
        else Uri.fromFile(file)
}
