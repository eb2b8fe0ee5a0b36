package com.calnolor.framework.core

/**
 * Keys of Intent extras and fragment arguments. The holders are Kotlin objects with plain vals
 * because Java reads them as Extra.INSTANCE.getITEM() and Constants.INSTANCE.getKeyUrl().
 */
object IntentKeys {
    val KEY_REQ_PARCELABLE = "key_req_parcelable"
    val KEY_REQ_SERIALIZABLE = "key_req_serializable"
    val DATA = "key_data"
}

object Extra {
    val ITEM = "extra_item"
}

object Extras {
    val EXTRA_FILE = "extra_file"
}

object ExtraKeys {
    val RANGE = "extra_range"
    val SELECTED_RANGE = "extra_selected_range"
}

object Constants {
    val keyTitle = "key_title"
    val keyOrderType = "key_order_type"
    val keyPayStatus = "key_pay_status"
    val keyUrl = "key_url"
}
