package cn.dratevan.module.home.docprint

import cn.dratevan.order.PayOrder
import cn.dratevan.printing.result.PayOrderResult
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import timber.log.Timber

/** Hands on the server's answer to an order request; a refused order is logged with what was asked. */
class AddOrderMapper(private val payOrder: PayOrder) : Function<PayOrderResult, ObservableSource<PayOrderResult>> {
    override fun apply(result: PayOrderResult): ObservableSource<PayOrderResult> {
        if (!result.isSuccess()) Timber.w("order refused (%s): %s", result.message, payOrder)
        return Observable.just(result)
    }
}
