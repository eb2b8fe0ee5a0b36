package cn.dratevan.entity

/** InvoiceSubmit with the names the invoice form uses (Kotlin calls it with named arguments). */
fun InvoiceSubmit(
    invoiceTitle: String, invoiceContent: String, invoiceBotherAccount: String, invoiceBotherNumber: String,
    invoiceBankName: String, invoiceEmail: String, invoicePhone: String, invoiceRegisterAddress: String,
    invoiceRemark: String, totalAmount: Float
) = InvoiceSubmit(invoiceTitle, invoiceContent, totalAmount, invoiceBotherNumber, invoiceRegisterAddress,
    invoicePhone, invoiceBankName, invoiceBotherAccount, invoiceEmail, invoiceRemark)
