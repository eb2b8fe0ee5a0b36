package cn.dratevan.receiver;

import a.e.b.j;
import a.g_2;
import a.i_2;

import android.content.Context;
import android.content.Intent;

import cn.dratevan.R;
import cn.dratevan.app.AppConfig;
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

import io.reactivex.k_2;

import java.io.File;

import timber.log.a_2;

import zlc.season.rxdownload2.b.e;

/**
 * Handles push callbacks. Most callbacks only log. Clicked notifications open screens, and text
 * messages are routed by their code to PayResultDispatcher events.
 */
public final class XGPushReceiver extends XGPushBaseReceiver {
   @Override
   public void onDeleteTagResult(Context context, int errorCode, String tagName) {
      j.b(context, "context");
      j.b(tagName, "tagName");
      a_2.a("context = [" + context + "], errorCode = [" + errorCode + "], tagName = [" + tagName + "]");
   }

   @Override
   public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
      j.b(context, "context");
      j.b(message, "message");
      a_2.a("context = [" + context + "], message = [" + message + "]");
      // Only action type 0 opens a screen. Empty custom content is ignored.
      if (message.getActionType() == 0L) {
         String content = message.getCustomContent();
         CharSequence contentText = (CharSequence)content;
         if (contentText == null || contentText.length() == 0) {
            return;
         }

         PushMessageData data = (PushMessageData)JsonParser.INSTANCE.getParser().a(content, (new ClickedMessageType()).b());
         String code = data.getCode();
         // "entrust", "deleteOrder" and "newOrder" all fall through to open the order list. Any
         // other code opens the home screen.
         switch(code) {
         case "entrust":
            break;
         case "deleteOrder":
            break;
         case "newOrder":
            break;
         default:
            Navigator.open(Navigator.INSTANCE, context, HomeActivity.Companion.getTarget(), 0, 4, null);
            return;
         }

         // The order list is titled with wait_print_order and filtered to all order types with
         // finished payment.
         Intent orderIntent = org.a.a.b.a_2.a(context, OrderListActivity.class, new g_2[]{i_2.a(Constants.INSTANCE.getKeyTitle(), context.getString(R.string.wait_print_order)), i_2.a(Constants.INSTANCE.getKeyOrderType(), OrderType.ALL), i_2.a(Constants.INSTANCE.getKeyPayStatus(), PayStatus.FINISH_PAY)});
         Intent homeIntent = org.a.a.b.a_2.a(context, HomeActivity.class, new g_2[0]);
         // FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TOP
         homeIntent.addFlags(268435456);
         homeIntent.addFlags(67108864);
         // Home is started beneath the order list, so going back from the list lands on home.
         // CLEAR_TOP removes anything that was above an existing home instance.
         context.startActivities(new Intent[]{homeIntent, orderIntent});
         return;
      }

      long actionType = message.getActionType();
      long clearedType = 2;
      int comparison = actionType < clearedType ? -1 : actionType == clearedType ? 0 : 1;
   }

   @Override
   public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
       j.b(context, "context");
       j.b(notifiShowedRlt, "notifiShowedRlt");
        a_2.a("context = [" + context + "], notifiShowedRlt = [" + notifiShowedRlt + "]");
   }

   @Override
   public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
      j.b(context, "context");
      j.b(message, "message");
        a_2.a("context = [" + context + "], errorCode = [" + errorCode + "], message = [" + message + "]");
   }

   @Override
   public void onSetTagResult(Context context, int errorCode, String tagName) {
      j.b(tagName, "tagName");
      a_2.a("context = [" + context + "], errorCode = [" + errorCode + "], tagName = [" + tagName + "]");
   }

   @Override
   public void onTextMessage(Context context, XGPushTextMessage message) {
      j.b(context, "context");
      j.b(message, "message");
      a_2.a("context = [" + context + "], message = [" + message + "]");
      String content = message.getCustomContent();
      CharSequence contentText = (CharSequence)content;
      // Messages without custom content are dropped before parsing.
      if (contentText == null || contentText.length() == 0) {
         return;
      }

      PushMessageData data = (PushMessageData)JsonParser.INSTANCE.getParser().a(content, (new TextMessageType()).b());
      String code = data.getCode();
      // Each known code posts one event. Some codes parse the content again with a code-specific
      // type and post that as the payload. Unknown codes are ignored.
      switch(code) {
      case "authFailed":
         PayResultDispatcher.INSTANCE.post(AppConfig.Keys.getAuthFailedEvent());
         break;
      case "errorPrinting":
         PayResultDispatcher.INSTANCE.post(AppConfig.Keys.getErrorPrintingEvent(), JsonParser.INSTANCE.getParser().a(content, (new ErrorPrintingMessageType()).b()));
         break;
      case "startPrint":
         PayResultDispatcher.INSTANCE.post(AppConfig.Keys.getStartPrintEvent(), JsonParser.INSTANCE.getParser().a(content, (new StartPrintMessageType()).b()));
         break;
      case "waitDownload":
         PayResultDispatcher.INSTANCE.post(AppConfig.Keys.getWaitDownloadEvent());
         break;
      case "downloadcopyfile": {
         // The download source URL arrives in msg, and the local name comes from file_name.
         FileMessageData fileData = (FileMessageData)JsonParser.INSTANCE.getParser().a(content, (new FileMessageType()).b());
         String fileUrl = fileData.getMsg();
         zlc.season.rxdownload2.a_2 rxDownload = zlc.season.rxdownload2.a_2.a(context);
         k_2<e> download = rxDownload.a(fileUrl, baseName(fileData.getFile_name()));
         j.a(download, "rxDownload.download(fileUrl, fileData.file_name)");
         // Progress and errors go to shared consumers. Completion confirms the download and
         // records the file.
         RxExtensions.bindLifecycle(download, null, 1, null)
               .a((io.reactivex.d.e)DownloadProgressConsumer.INSTANCE, (io.reactivex.d.e)DownloadErrorConsumer.INSTANCE,
               (io.reactivex.d.a_2)(new DownloadCompleteAction(fileData, rxDownload, fileUrl)));
         break;
      }
      case "newOrder":
         PayResultDispatcher.INSTANCE.post(AppConfig.Keys.getNewOrderEvent(), JsonParser.INSTANCE.getParser().a(content, (new NewOrderMessageType()).b()));
         break;
      case "orderPickuped":
         PayResultDispatcher.INSTANCE.post(AppConfig.Keys.getOrderPickupedEvent());
         break;
      case "newFile":
         PayResultDispatcher.INSTANCE.post(AppConfig.Keys.getNewFileEvent());
         break;
      case "deleteFile":
         PayResultDispatcher.INSTANCE.post(AppConfig.Keys.getDeleteFileEvent());
         break;
      case "endPrint":
         PayResultDispatcher.INSTANCE.post(AppConfig.Keys.getEndPrintEvent(), JsonParser.INSTANCE.getParser().a(content, (new EndPrintMessageType()).b()));
         break;
      case "qrcoded":
         PayResultDispatcher.INSTANCE.post(AppConfig.Keys.getQrcodedEvent());
         break;
      case "outOfPaper":
         PayResultDispatcher.INSTANCE.post(AppConfig.Keys.getOutOfPaperEvent());
         break;
      case "deleteOrder":
         PayResultDispatcher.INSTANCE.post(AppConfig.Keys.getDeleteOrderEvent(), JsonParser.INSTANCE.getParser().a(content, (new DeleteOrderMessageType()).b()));
         break;
      case "downloadFailed":
         PayResultDispatcher.INSTANCE.post(AppConfig.Keys.getDownloadFailedEvent());
         break;
      default:
         break;
      }

   }

   /**
    * Keeps only the last path segment, so "a/b/report.pdf" becomes "report.pdf". Null stays null.
    */
   private static String baseName(String fileName) {
      return fileName != null ? new File(fileName).getName() : null;
   }

   @Override
   public void onUnregisterResult(Context context, int errorCode) {
      j.b(context, "context");
      a_2.a("context = [" + context + "], errorCode = [" + errorCode + "]");
   }
}
