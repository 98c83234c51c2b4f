package unnamed;

/**
 * Callbacks of a running download (DownloadTask4); the download service AppLoader implements them.
 */
public interface DownloadListener3 {

	void onProgress(String appName, long appSize, int progress, String taskId);

	void onComplete(String appName, long appSize, String appVersionId);

	void onQueued(String appName, String taskId);

	void onError(String appName, String errorMessage, String taskId);
}
