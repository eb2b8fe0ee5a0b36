// Stand-in for RxDownload2 (zlc.season:rxdownload2) entity.DownloadStatus: the progress of one download.
package zlc.season.rxdownload2.entity;

import java.util.Locale;

public class DownloadStatus {
	/** true when the server gave no length (totalSize is then -1 until the end). */
	public boolean isChunked;
	private final long downloadSize;
	private final long totalSize;

	public DownloadStatus(boolean isChunked, long downloadSize, long totalSize) {
		this.isChunked = isChunked;
		this.downloadSize = downloadSize;
		this.totalSize = totalSize;
	}

	public long getDownloadSize() {
		return downloadSize;
	}

	public long getTotalSize() {
		return totalSize;
	}

	/** Whole percent of the total size, 0 while it is unknown. */
	public long getPercentNumber() {
		return totalSize > 0 ? downloadSize * 100 / totalSize : 0;
	}

	/** e.g. "42.50%". */
	public String getPercent() {
		return String.format(Locale.US, "%.2f%%", totalSize > 0 ? downloadSize * 100.0 / totalSize : 0.0);
	}

	@Override
	public String toString() {
		return "DownloadStatus{" + downloadSize + "/" + totalSize + "}";
	}
}
