package unnamed;

import java.io.Serializable;

/**
 * The add-task payload: the extra "key_appdownload" of the broadcast
 * "com.telnolia.and.quametor.action.download.addtask" that the download service AppLoader receives, and an
 * entry of HomePageActivity.noticeList (an app with an update). Its producers fill it under the names below;
 * AppLoader reads the app's fields through the first group.
 */
public class DownloadTaskInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int appId, id, pageNo, type, action, mode, taskType, downloadType, state, flag, priority, retryCount,
			progress, versionCode, taskId;
	public long completedSize, downloadedSize, totalSize, fileSize;
	public boolean undownloaded;
	public String appName, title, name, appDesc, description, appType, appSize, sizeBytes, packageName,
			packageVersion, pkgVersion, version, appVersionId, pageSize, versionName, appVersionName, downloadUrl,
			subtitle, retryUrl, iconUrl, categoryId, categoryName, rsrc, channel, source, sourceType, status,
			savePath, extra, fromName, toName, updatetime;
}
