package cn.dratevan.network.resp

typealias InvoiceConfig = cn.dratevan.entity.InvoiceConfig
