package cn.dratevan.network.req

typealias PayOrder = cn.dratevan.order.PayOrder
