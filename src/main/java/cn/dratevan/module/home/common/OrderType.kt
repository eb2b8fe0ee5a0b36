package cn.dratevan.module.home.common

/** Order types; value is the server's order_type (0 = all types). */
enum class OrderType(val value: Int) {
    ALL(0), DOC(1), PHOTO(2), ID_PHOTO(3), INVOICE(4)
}
