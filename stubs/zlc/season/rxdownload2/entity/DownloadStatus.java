// Stand-in for RxDownload2 (zlc.season:rxdownload2) entity.DownloadStatus: the progress of one download.
package zlc.season.rxdownload2.entity;

public class DownloadStatus {
	private final long downloadSize;
	/** -1 while the server gave no length. */
	private final long totalSize;

	public DownloadStatus(long downloadSize, long totalSize) {
		this.downloadSize = downloadSize;
		this.totalSize = totalSize;
	}

	@Override
	public String toString() {
		return "DownloadStatus{" + downloadSize + "/" + totalSize + "}";
	}
}
