/*
 * Completion callback for one file download started from a push message. It confirms the download
 * to the file repository by file id, records the absolute path of the downloaded file in the
 * document library, and posts an event saying the copy file was downloaded.
 */
package cn.dratevan.receiver;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import cn.dratevan.app.Keys;
import cn.dratevan.data.FileRepository;
import cn.dratevan.entity.DownloadRecord;
import cn.dratevan.module.personal.doclib.DocLibManager;
import cn.dratevan.util.PayResultDispatcher;

import com.calnolor.framework.core.rx.RxExtensions;

import io.reactivex.functions.Action;

import java.io.File;

final class DownloadCompleteAction implements Action {
   DownloadCompleteAction(FileMessageData data, zlc.season.rxdownload2.RxDownload rxDownload, String fileUrl) {
      this.data = data;
      this.rxDownload = rxDownload;
      this.fileUrl = fileUrl;
   }

   @Override
   public final void run() {
       // The confirmation runs on its own subscription and is not awaited before the record is
       // added.
       RxExtensions.bindLifecycle(FileRepository.INSTANCE.confirmDownload(this.data.getFile_id())).subscribe();
       File[] files = this.rxDownload.getRealFiles(this.fileUrl);
      if (files == null) {
         Intrinsics.throwNpe();
      }
      // Only the first of the files reported for the URL is recorded.
      File file = files[0];
      Intrinsics.checkExpressionValueIsNotNull(file, "file");
      String absolutePath = file.getAbsolutePath();
      Intrinsics.checkExpressionValueIsNotNull(absolutePath, "file.absolutePath");
      DocLibManager.INSTANCE.add(CollectionsKt.listOf(new DownloadRecord(0, null, absolutePath, 0L, 0L, null, false, false, 251, null)));
       PayResultDispatcher.INSTANCE.post(Keys.INSTANCE.getCopyFileDownloadedEvent());
   }

    final FileMessageData data;
    final zlc.season.rxdownload2.RxDownload rxDownload;
    final String fileUrl;
}
