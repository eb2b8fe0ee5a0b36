// Stand-in for RxDownload2 (zlc.season:rxdownload2): a real HTTP download (HttpURLConnection, on the io scheduler)
// into the app's Download folder, emitting DownloadStatus progress and completing when the file is in place.
package zlc.season.rxdownload2;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class RxDownload {
	private static volatile RxDownload sInstance;
	private final Context mContext;
	private final Map<String, File> mFiles = new ConcurrentHashMap<>();

	private RxDownload(Context context) {
		mContext = context.getApplicationContext();
	}

	public static RxDownload getInstance(Context context) {
		if (sInstance == null) {
			synchronized (RxDownload.class) {
				if (sInstance == null) {
					sInstance = new RxDownload(context);
				}
			}
		}
		return sInstance;
	}

	/** Downloads url into the default folder as saveName (null: the url's last path segment). */
	public Observable<DownloadStatus> download(final String url, final String saveName) {
		return Observable.<DownloadStatus>create(emitter -> fetch(url, saveName, emitter)).subscribeOn(Schedulers.io());
	}

	/** The file a finished download of url went to, or null when url was not downloaded. */
	public File[] getRealFiles(String url) {
		File file = mFiles.get(url);
		return file == null ? null : new File[]{file};
	}

	private void fetch(String url, String saveName, ObservableEmitter<DownloadStatus> emitter) throws IOException {
		String name = saveName != null ? saveName : Uri.parse(url).getLastPathSegment();
		File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = new File(mContext.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
		}
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		File file = new File(dir, name == null || name.isEmpty() ? "download" : name);
		File temp = new File(dir, file.getName() + ".tmp");
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			int code = connection.getResponseCode();
			if (code >= 400) {
				throw new IOException("HTTP " + code + " for " + url);
			}
			long total = connection.getContentLengthLong();
			long done = 0;
			long reported = 0;
			emitter.onNext(new DownloadStatus(0, total));
			byte[] buffer = new byte[8192];
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
				for (int n; (n = in.read(buffer)) != -1 && !emitter.isDisposed(); ) {
					out.write(buffer, 0, n);
					done += n;
					// about one status per percent (per 64 KB when the length is unknown)
					if (done - reported >= Math.max(total / 100, total < 0 ? 65536 : 1)) {
						reported = done;
						emitter.onNext(new DownloadStatus(done, total));
					}
				}
			}
			if (emitter.isDisposed()) {
				temp.delete();
				return;
			}
			if (file.exists() && !file.delete() || !temp.renameTo(file)) {
				throw new IOException("cannot write " + file);
			}
			mFiles.put(url, file);
			if (reported != done) {
				emitter.onNext(new DownloadStatus(done, total < 0 ? done : total));
			}
			emitter.onComplete();
		} finally {
			connection.disconnect();
		}
	}
}
