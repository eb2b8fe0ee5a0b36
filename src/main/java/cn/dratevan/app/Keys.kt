package cn.dratevan.app

/**
 * Keys of the app's event bus (util.PayResultDispatcher): pay results and the push events.
 */
object Keys {
    /** payment results (PayResultDispatcher.dispatch) */
    val default = "pay_result"
    val authFailedEvent = "authFailed"
    val errorPrintingEvent = "errorPrinting"
    val startPrintEvent = "startPrint"
    val waitDownloadEvent = "waitDownload"
    val newOrderEvent = "newOrder"
    val orderPickupedEvent = "orderPickuped"
    val newFileEvent = "newFile"
    val deleteFileEvent = "deleteFile"
    val endPrintEvent = "endPrint"
    val qrcodedEvent = "qrcoded"
    val outOfPaperEvent = "outOfPaper"
    val deleteOrderEvent = "deleteOrder"
    val downloadFailedEvent = "downloadFailed"
    val copyFileDownloadedEvent = "copyFileDownloaded"
}
