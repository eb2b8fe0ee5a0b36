package cn.dratevan.entity

import cn.dratevan.util.getMimeType
import cn.dratevan.vo.PrintFile
import kotlin.jvm.internal.DefaultConstructorMarker
import java.io.File

/** A file of the doc library (a downloaded copy file or a favourite): a PrintFile the library keeps. */
class DownloadRecord(id: Int, name: String, path: String, size: Long, modified: Long, mimeType: String,
                     checked: Boolean, favorite: Boolean) : PrintFile(id, name, path, size, modified, mimeType, checked) {
    init {
        this.favorite = favorite
    }

    /** Java's default-arguments form: each set bit of mask takes that parameter from the file at path. */
    constructor(id: Int, name: String?, path: String, size: Long, modified: Long, mimeType: String?,
                checked: Boolean, favorite: Boolean, mask: Int, marker: DefaultConstructorMarker?) : this(
        if (mask and 1 != 0) 0 else id,
        if (mask and 2 != 0) File(path).name else name!!,
        path,
        if (mask and 8 != 0) File(path).length() else size,
        if (mask and 16 != 0) File(path).lastModified() / 1000 else modified,
        if (mask and 32 != 0) getMimeType(File(path)) else mimeType!!,
        mask and 64 == 0 && checked,
        mask and 128 == 0 && favorite
    )
}
