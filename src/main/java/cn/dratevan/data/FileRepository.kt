package cn.dratevan.data

import cn.dratevan.entity.InvoiceConfig
import cn.dratevan.entity.InvoiceSubmit
import cn.dratevan.entity.OrderItem
import cn.dratevan.entity.PrintList
import cn.dratevan.network.resp.SpecDetail
import cn.dratevan.order.PayOrder
import cn.dratevan.printing.result.PayOrderResult
import cn.dratevan.printing.result.SmsCodeResult
import cn.dratevan.printing.result.UploadResult
import cn.dratevan.util.JsonParser
import cn.dratevan.vo.PrintFile
import com.calnolor.framework.core.model.BaseResult
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The print backend: its base URL and every call the app makes. Replies come in the
 * {code, msg, data} envelope (code 1 = success); each call runs on Schedulers.io() and a failed
 * request (refused, server down, HTTP error) reaches the subscriber as onError.
 */
object FileRepository {
    /** The backend's base URL, ending with "/": the one setting that points the app at a server. */
    @JvmStatic
    var baseUrl = "http://print.example/"

    private val gson get() = JsonParser.parser

    /** Sends an SMS code; the reply's data (sms_time_out, unique_id) fills the result. */
    fun sendSmsCode(mobile: String, type: String): Observable<SmsCodeResult> =
        lifted("api/sms/send", SmsCodeResult::class.java, form("mobile" to mobile, "type" to type))

    /** Resets the password with the SMS code and the unique_id (token) it came with. */
    fun resetPassword(mobile: String, smsCode: String, password: String, passwordAgain: String, token: String): Observable<BaseResult<Any>> =
        envelope("api/user/reset_password", Any::class.java, form("mobile" to mobile, "sms_code" to smsCode,
            "password" to password, "password_again" to passwordAgain, "unique_id" to token))

    /** Uploads the files (multipart, one request each) into the print list. */
    fun upload(files: List<PrintFile>): Observable<List<UploadResult>> = call {
        files.map { file ->
            val reply = gson.fromJson(multipart("file/upload", File(file.path), file.mimeType), JsonObject::class.java)
            if (reply.get("error")?.asBoolean != false) throw IOException("upload of ${file.name} failed: ${reply.get("msg")}")
            gson.fromJson(reply, UploadResult::class.java)
        }
    }

    /** Tells the backend that the pushed file with this id has been downloaded. */
    fun confirmDownload(fileId: String): Observable<BaseResult<Any>> =
        envelope("api/file/confirm_download", Any::class.java, form("file_id" to fileId))

    fun specDetail(specId: Int): Observable<BaseResult<SpecDetail>> =
        envelope("api/idphoto/spec_detail", SpecDetail::class.java, form("spec_id" to specId))

    /** Creates an order from the print list entries named in payOrder.files; data carries its order_id. */
    fun app_add_order(payOrder: PayOrder): Observable<PayOrderResult> =
        lifted("api/order/add", PayOrderResult::class.java, json = payOrder)

    /** The print list (uploaded files with their settings, pages and prices). */
    fun printList(): Observable<BaseResult<PrintList>> = envelope("api/cart/list", PrintList::class.java)

    /** Stores an entry's settings (copies, colour, sides, range); the server prices the list again. */
    fun updatePrintItem(item: PrintList.CartItem): Observable<BaseResult<PrintList>> =
        envelope("api/cart/update", PrintList::class.java, json = item)

    fun deletePrintItem(id: Int): Observable<BaseResult<PrintList>> =
        envelope("api/cart/delete", PrintList::class.java, form("id" to id))

    /** The user's orders of a type (OrderType.value, 0 = all), optionally of one pay status. */
    fun orders(orderType: Int, payStatus: Int? = null): Observable<BaseResult<List<OrderItem>>> =
        envelope("api/order/list", TypeToken.getParameterized(List::class.java, OrderItem::class.java).type,
            form("order_type" to orderType, "pay_status" to payStatus))

    /** The saved invoice headers. */
    fun invoiceConfigs(): Observable<BaseResult<List<InvoiceConfig>>> =
        envelope("api/invoice/configs", TypeToken.getParameterized(List::class.java, InvoiceConfig::class.java).type)

    fun invoiceSubmit(submit: InvoiceSubmit): Observable<BaseResult<Any>> =
        envelope("api/invoice/submit", Any::class.java, json = submit)

    private fun <T> call(block: () -> T): Observable<T> = Observable.fromCallable(block).subscribeOn(Schedulers.io())

    private fun <T> envelope(path: String, dataType: Type, form: String? = null, json: Any? = null): Observable<BaseResult<T>> = call {
        gson.fromJson<BaseResult<T>>(post(path, form, json), TypeToken.getParameterized(BaseResult::class.java, dataType).type)
    }

    /** A result class whose own fields are the envelope's data: data's members are lifted beside code and msg. */
    private fun <T> lifted(path: String, type: Class<T>, form: String? = null, json: Any? = null): Observable<T> = call {
        val reply = gson.fromJson(post(path, form, json), JsonObject::class.java)
        val data = reply.remove("data")
        if (data != null && data.isJsonObject) data.asJsonObject.entrySet().forEach { (k, v) -> reply.add(k, v) }
        gson.fromJson(reply, type)
    }

    private fun form(vararg fields: Pair<String, Any?>) = fields.filter { it.second != null }
        .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v.toString(), "UTF-8") }

    private fun post(path: String, form: String?, json: Any?): String {
        val body = json?.let { gson.toJson(it) } ?: form ?: ""
        return exchange(path, if (json != null) "application/json; charset=utf-8" else "application/x-www-form-urlencoded",
            body.toByteArray())
    }

    private fun multipart(path: String, file: File, mimeType: String): String {
        val boundary = "----print" + System.nanoTime()
        val head = "--$boundary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"${file.name}\"\r\n" +
                "Content-Type: $mimeType\r\n\r\n"
        return exchange(path, "multipart/form-data; boundary=$boundary",
            head.toByteArray() + file.readBytes() + "\r\n--$boundary--\r\n".toByteArray())
    }

    private fun exchange(path: String, contentType: String, body: ByteArray): String {
        val conn = URL(baseUrl + path).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 10_000
            conn.readTimeout = 30_000
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", contentType)
            conn.outputStream.use { it.write(body) }
            val status = conn.responseCode
            if (status !in 200..299) throw IOException("HTTP $status for $path")
            return conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        } finally {
            conn.disconnect()
        }
    }
}
