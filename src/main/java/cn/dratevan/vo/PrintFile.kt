package cn.dratevan.vo

/**
 * A local file offered for printing. modified is in seconds; favorite is set from the doc library
 * when the list loads.
 */
open class PrintFile(
    val id: Int,
    val name: String,
    val path: String,
    val size: Long,
    val modified: Long,
    val mimeType: String,
    var checked: Boolean = false
) {
    var favorite: Boolean = false

    override fun toString() = "PrintFile(id=$id, path=$path, size=$size, modified=$modified, mimeType=$mimeType, checked=$checked, favorite=$favorite)"
}
