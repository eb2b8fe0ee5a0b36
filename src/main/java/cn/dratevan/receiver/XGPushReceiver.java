/*
 * Receives push service callbacks, most of which only log. A clicked notification that has custom
 * content opens either the order list on top of the home screen or only the home screen, depending
 * on the message code. A text message's custom content is parsed for its code and turned into an
 * app event; for some codes the full content is parsed again into a code-specific payload that
 * travels with the event. One code starts a file download, and DownloadCompleteAction handles its
 * completion.
 */
package cn.dratevan.receiver;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.TuplesKt;

import android.content.Context;
import android.content.Intent;

import cn.dratevan.R;
import cn.dratevan.app.Keys;
import cn.dratevan.app.Navigator;
import cn.dratevan.module.home.HomeActivity;
import cn.dratevan.module.home.common.OrderType;
import cn.dratevan.module.home.common.PayStatus;
import cn.dratevan.module.home.order.OrderListActivity;
import cn.dratevan.util.JsonParser;
import cn.dratevan.util.PayResultDispatcher;

import com.calnolor.framework.core.Constants;
import com.calnolor.framework.core.rx.RxExtensions;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import io.reactivex.Observable;

import java.io.File;

import timber.log.Timber;

import zlc.season.rxdownload2.entity.DownloadStatus;

public final class XGPushReceiver extends XGPushBaseReceiver {
   @Override
   public void onDeleteTagResult(Context context, int errorCode, String tagName) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(tagName, "tagName");
      Timber.d("context = [" + context + "], errorCode = [" + errorCode + "], tagName = [" + tagName + "]");
   }

   @Override
   public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(message, "message");
      Timber.d("context = [" + context + "], message = [" + message + "]");
      // Only clicks with action type 0 are handled; for any other type the click is just logged.
      if (message.getActionType() == 0L) {
         String content = message.getCustomContent();
         // Notifications without custom content do nothing beyond the log line.
         if (content == null || content.length() == 0) {
            return;
         }

         PushMessageData data = JsonParser.INSTANCE.getParser().fromJson(content, (new ClickedMessageType()).getType());
         String code = data.getCode();
         // The three order-related codes fall through to the order-list navigation below; every
         // other code opens the home target and returns.
         switch(code) {
         case "entrust":
            break;
         case "deleteOrder":
            break;
         case "newOrder":
            break;
         default:
            Navigator.INSTANCE.open(context, HomeActivity.Companion.getTarget());
            return;
         }

         // The order list is titled as orders waiting to print and filtered to all order types
         // whose payment has finished.
         Intent orderIntent = org.jetbrains.anko.internals.AnkoInternals.createIntent(context, OrderListActivity.class, new Pair[]{TuplesKt.to(Constants.INSTANCE.getKeyTitle(), context.getString(R.string.wait_print_order)), TuplesKt.to(Constants.INSTANCE.getKeyOrderType(), OrderType.ALL), TuplesKt.to(Constants.INSTANCE.getKeyPayStatus(), PayStatus.FINISH_PAY)});
         Intent homeIntent = org.jetbrains.anko.internals.AnkoInternals.createIntent(context, HomeActivity.class, new Pair[0]);
         homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         // Home goes under the order list, so pressing back from the list returns to home. The
         // new-task flag is needed because the receiver's context is not an activity, and
         // clear-top drops any screens stacked above an existing home.
         context.startActivities(new Intent[]{homeIntent, orderIntent});
         return;
      }
   }

   @Override
   public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
       Intrinsics.checkParameterIsNotNull(context, "context");
       Intrinsics.checkParameterIsNotNull(notifiShowedRlt, "notifiShowedRlt");
        Timber.d("context = [" + context + "], notifiShowedRlt = [" + notifiShowedRlt + "]");
   }

   @Override
   public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(message, "message");
        Timber.d("context = [" + context + "], errorCode = [" + errorCode + "], message = [" + message + "]");
   }

   @Override
   public void onSetTagResult(Context context, int errorCode, String tagName) {
      Intrinsics.checkParameterIsNotNull(tagName, "tagName");
      Timber.d("context = [" + context + "], errorCode = [" + errorCode + "], tagName = [" + tagName + "]");
   }

   @Override
   public void onTextMessage(Context context, XGPushTextMessage message) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(message, "message");
      Timber.d("context = [" + context + "], message = [" + message + "]");
      String content = message.getCustomContent();
      if (content == null || content.length() == 0) {
         return;
      }

      // This first parse only reads the code; codes that carry data parse the same string a second
      // time into their own message type and post that result with the event.
      PushMessageData data = JsonParser.INSTANCE.getParser().fromJson(content, (new TextMessageType()).getType());
      String code = data.getCode();
      switch(code) {
      case "authFailed":
         PayResultDispatcher.INSTANCE.post(Keys.INSTANCE.getAuthFailedEvent());
         break;
      case "errorPrinting":
         PayResultDispatcher.INSTANCE.post(Keys.INSTANCE.getErrorPrintingEvent(), JsonParser.INSTANCE.getParser().fromJson(content, (new ErrorPrintingMessageType()).getType()));
         break;
      case "startPrint":
         PayResultDispatcher.INSTANCE.post(Keys.INSTANCE.getStartPrintEvent(), JsonParser.INSTANCE.getParser().fromJson(content, (new StartPrintMessageType()).getType()));
         break;
      case "waitDownload":
         PayResultDispatcher.INSTANCE.post(Keys.INSTANCE.getWaitDownloadEvent());
         break;
      // Downloads the file at the URL carried in msg and saves it under the base name of
      // file_name; progress and errors go to their own consumers, and completion goes to
      // DownloadCompleteAction with the same downloader and URL so it can find the saved file.
      case "downloadcopyfile": {
         FileMessageData fileData = JsonParser.INSTANCE.getParser().fromJson(content, (new FileMessageType()).getType());
         String fileUrl = fileData.getMsg();
         zlc.season.rxdownload2.RxDownload rxDownload = zlc.season.rxdownload2.RxDownload.getInstance(context);
         Observable<DownloadStatus> download = rxDownload.download(fileUrl, baseName(fileData.getFile_name()));
         Intrinsics.checkExpressionValueIsNotNull(download, "rxDownload.download(fileUrl, fileData.file_name)");
         RxExtensions.bindLifecycle(download)
               .subscribe(DownloadProgressConsumer.INSTANCE, DownloadErrorConsumer.INSTANCE,
               new DownloadCompleteAction(fileData, rxDownload, fileUrl));
         break;
      }
      case "newOrder":
         PayResultDispatcher.INSTANCE.post(Keys.INSTANCE.getNewOrderEvent(), JsonParser.INSTANCE.getParser().fromJson(content, (new NewOrderMessageType()).getType()));
         break;
      case "orderPickuped":
         PayResultDispatcher.INSTANCE.post(Keys.INSTANCE.getOrderPickupedEvent());
         break;
      case "newFile":
         PayResultDispatcher.INSTANCE.post(Keys.INSTANCE.getNewFileEvent());
         break;
      case "deleteFile":
         PayResultDispatcher.INSTANCE.post(Keys.INSTANCE.getDeleteFileEvent());
         break;
      case "endPrint":
         PayResultDispatcher.INSTANCE.post(Keys.INSTANCE.getEndPrintEvent(), JsonParser.INSTANCE.getParser().fromJson(content, (new EndPrintMessageType()).getType()));
         break;
      case "qrcoded":
         PayResultDispatcher.INSTANCE.post(Keys.INSTANCE.getQrcodedEvent());
         break;
      case "outOfPaper":
         PayResultDispatcher.INSTANCE.post(Keys.INSTANCE.getOutOfPaperEvent());
         break;
      case "deleteOrder":
         PayResultDispatcher.INSTANCE.post(Keys.INSTANCE.getDeleteOrderEvent(), JsonParser.INSTANCE.getParser().fromJson(content, (new DeleteOrderMessageType()).getType()));
         break;
      case "downloadFailed":
         PayResultDispatcher.INSTANCE.post(Keys.INSTANCE.getDownloadFailedEvent());
         break;
      // Unknown codes are ignored after the log line.
      default:
         break;
      }

   }

   /**
    * Keeps only the last path segment, so a name such as "docs/2/report.pdf" is saved as
    * "report.pdf"; a null name stays null.
    */
   private static String baseName(String fileName) {
      return fileName != null ? new File(fileName).getName() : null;
   }

   @Override
   public void onUnregisterResult(Context context, int errorCode) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      Timber.d("context = [" + context + "], errorCode = [" + errorCode + "]");
   }
}
