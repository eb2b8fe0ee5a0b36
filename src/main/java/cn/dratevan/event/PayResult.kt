package cn.dratevan.event

/** A WeChat pay result: errCode 0 paid, -1 failed, -2 cancelled. */
data class PayResult(val errCode: Int, val msg: String)
