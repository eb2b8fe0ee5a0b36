package cn.dratevan.order

import kotlin.jvm.internal.DefaultConstructorMarker
import java.io.Serializable

/**
 * Base of the request bodies (PayOrder, PayReOrder, PrintParam, ReOrderPrice, Feedback).
 */
open class PrintRecord(val token: String?) : Serializable {
    /** Java's default-arguments form: bit 1 of mask leaves token unset. */
    constructor(token: String?, mask: Int, marker: DefaultConstructorMarker?) : this(if (mask and 1 != 0) null else token)
}
