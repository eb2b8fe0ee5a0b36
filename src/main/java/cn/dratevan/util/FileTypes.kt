/*
 * Maps a file's lowercased extension to a MIME type with MimeTypeMap, falling back to
 * application/octet-stream.
 */
package cn.dratevan.util

import android.webkit.MimeTypeMap
import java.io.File

/** MIME types of local files. */
object FileTypes {
    fun mimeTypeOf(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "application/octet-stream"
}

fun getMimeType(file: File): String = FileTypes.mimeTypeOf(file)
