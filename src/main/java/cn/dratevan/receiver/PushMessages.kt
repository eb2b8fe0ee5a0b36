package cn.dratevan.receiver

import cn.dratevan.app.Keys
import cn.dratevan.util.PayResultDispatcher
import com.google.gson.reflect.TypeToken
import io.reactivex.functions.Consumer
import timber.log.Timber
import zlc.season.rxdownload2.entity.DownloadStatus

/** A push message's custom content: its code says what happened. */
class PushMessageData(val code: String)

/** A pushed copy file: msg is its download URL. */
class FileMessageData(val code: String, val msg: String, val file_name: String?, val file_id: String)

/** The payload of the print and order events (errorPrinting, startPrint, endPrint, newOrder, deleteOrder). */
class OrderMessageData(val code: String, val msg: String?, val order_id: String?, val file_name: String?)

class ClickedMessageType : TypeToken<PushMessageData>()
class TextMessageType : TypeToken<PushMessageData>()
class FileMessageType : TypeToken<FileMessageData>()
class ErrorPrintingMessageType : TypeToken<OrderMessageData>()
class StartPrintMessageType : TypeToken<OrderMessageData>()
class NewOrderMessageType : TypeToken<OrderMessageData>()
class EndPrintMessageType : TypeToken<OrderMessageData>()
class DeleteOrderMessageType : TypeToken<OrderMessageData>()

/** Logs the progress of a pushed file's download. */
object DownloadProgressConsumer : Consumer<DownloadStatus> {
    override fun accept(status: DownloadStatus) {
        Timber.d("download %s", status)
    }
}

/** A failed download of a pushed file posts the download-failed event. */
object DownloadErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error, "download failed")
        PayResultDispatcher.post(Keys.downloadFailedEvent)
    }
}
