package cn.dratevan.module.home.common

/** Pay status of orders; value is the server's pay_status. */
enum class PayStatus(val value: Int) {
    WAIT_PAY(0), FINISH_PAY(1)
}
