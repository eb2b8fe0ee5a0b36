package cn.dratevan.receiver;

import a.a.i;
import a.e.b.j;

import cn.dratevan.app.AppConfig;
import cn.dratevan.data.FileRepository;
import cn.dratevan.entity.DownloadRecord;
import cn.dratevan.module.personal.doclib.DocLibManager;
import cn.dratevan.util.PayResultDispatcher;

import com.calnolor.framework.core.rx.RxExtensions;

import io.reactivex.d.a_2;

import java.io.File;

/**
 * Runs when a pushed file finishes downloading. It confirms by file id, adds the file to the doc
 * library, and posts the downloaded event.
 */
final class DownloadCompleteAction implements a_2 {
   DownloadCompleteAction(FileMessageData data, zlc.season.rxdownload2.a_2 rxDownload, String msg) {
      this.data = data;
      this.rxDownload = rxDownload;
      this.msg = msg;
   }

   @Override
   public final void a() {
       RxExtensions.bindLifecycle(FileRepository.UrlConfig.confirmDownload(this.data.getFile_id()), null, 1, null).k();
       File[] files = this.rxDownload.a(this.msg);
      if (files == null) {
         j.a();
      }
      // Only the first file that rxDownload lists for the source URL is recorded.
      File file = files[0];
       DocLibManager manager = DocLibManager.INSTANCE;
      j.a(file, "file");
      String absolutePath = file.getAbsolutePath();
      j.a(absolutePath, "file.absolutePath");
      // Only the absolute path is passed explicitly.
      manager.add(i.a(new DownloadRecord(0, null, absolutePath, 0L, 0L, null, false, false, 251, null)));
       PayResultDispatcher.INSTANCE.post(AppConfig.Keys.getCopyFileDownloadedEvent());
   }

    final FileMessageData data;
    final zlc.season.rxdownload2.a_2 rxDownload;
    final String msg;
}
