package cn.dratevan.entity

/** InvoiceSubmit with the names the invoice form uses. */
fun InvoiceSubmit(
    invoiceTitle: String, invoiceContent: String, totalAmount: Float,
    invoiceBotherAccount: String, invoiceBotherNumber: String, invoiceBankName: String,
    invoiceEmail: String, invoicePhone: String, invoiceRegisterAddress: String, invoiceRemark: String
) = InvoiceSubmit(invoiceTitle, invoiceContent, totalAmount, invoiceBotherNumber, invoiceRegisterAddress,
    invoicePhone, invoiceBankName, invoiceBotherAccount, invoiceEmail, invoiceRemark)
