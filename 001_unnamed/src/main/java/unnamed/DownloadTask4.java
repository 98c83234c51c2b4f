package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One running download of the download service AppLoader (an entry of HomePageActivity.appList). It fetches
 * the app's URL into {@code <external>/QUAMETOR/DOWNLOAD/<appVersionId>.tmp}, going on from the bytes already
 * there, and renames it to {@code .apk} when done, telling its listener each step (one call at a time across
 * the downloads). The category of the add-task payload travels as appType (id) and appDesc (name).
 */
public class DownloadTask4 implements Runnable {

	private final String appName, appDesc, appType, appSize, appId, packageName, appVersionId, versionName,
			downloadUrl, iconUrl;
	private final DownloadListener3 listener;
	public String statSource, rsrc;
	public int statPage, statChannel;
	private volatile boolean running = true, stopped;
	private volatile int progress, versionCode;
	private volatile long fileSize;
	private volatile Thread worker;

	public DownloadTask4(String appName, String appDesc, String appType, String appSize, String appId,
			String packageName, String appVersionId, String versionName, String downloadUrl, String iconUrl,
			DownloadListener3 listener) {
		this.appName = appName;
		this.appDesc = appDesc;
		this.appType = appType;
		this.appSize = appSize;
		this.appId = appId;
		this.packageName = packageName;
		this.appVersionId = appVersionId;
		this.versionName = versionName;
		this.downloadUrl = downloadUrl;
		this.iconUrl = iconUrl;
		this.listener = listener;
	}

	public void run() {
		running = true;
		stopped = false;
		synchronized (this) {
			worker = Thread.currentThread();
		}
		synchronized (listener) {
			listener.onQueued(appName, appVersionId);
		}
		HttpURLConnection conn = null;
		try {
			File tmp = new File(getSavePath().replaceAll("\\.apk$", ".tmp"));
			tmp.getParentFile().mkdirs();
			long done = tmp.length();
			conn = (HttpURLConnection) new URL(HostSetting.url(downloadUrl)).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (done > 0)
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK)
				done = 0;
			else if (code != HttpURLConnection.HTTP_PARTIAL)
				throw new IOException("HTTP " + code);
			long length = conn.getContentLength();
			fileSize = length < 0 ? -1 : done + length;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp, done > 0);
			try {
				byte[] buf = new byte[8192];
				for (int n; !stopped && worker == Thread.currentThread() && (n = in.read(buf)) != -1;) {
					synchronized (this) {
						if (worker != Thread.currentThread())
							break;
						out.write(buf, 0, n);
					}
					done += n;
					int percent = fileSize > 0 ? (int) (done * 100 / fileSize) : 0;
					if (percent != progress) {
						progress = percent;
						synchronized (listener) {
							listener.onProgress(appName, fileSize, percent, appVersionId);
						}
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (stopped || worker != Thread.currentThread())
				return;
			if (!tmp.renameTo(new File(getSavePath())))
				throw new IOException("rename " + tmp);
			progress = 100;
			running = false;
			Context context = AppContext.getContext();
			PackageInfo info = context == null ? null
					: context.getPackageManager().getPackageArchiveInfo(getSavePath(), 0);
			if (info != null)
				versionCode = info.versionCode;
			synchronized (listener) {
				listener.onComplete(appName, fileSize, appVersionId);
			}
		} catch (Exception e) {
			if (!stopped && worker == Thread.currentThread())
				synchronized (listener) {
					listener.onError(appName, "下载失败", appVersionId);
				}
		} finally {
			if (worker == Thread.currentThread())
				running = false;
			if (conn != null)
				conn.disconnect();
		}
	}

	/** Stops the transfer; the part file stays for a later resume. */
	public void pause() {
		stopped = true;
		running = false;
	}

	public void cancel() {
		pause();
	}

	/** Re-arms a stopped task before it is handed to the executor again. */
	public void reset() {
		stopped = false;
		running = true;
	}

	/** Marks a task rebuilt from the database as paused. */
	public void restore() {
		pause();
	}

	public void setPercent(int percent) {
		progress = percent;
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isDownloading() {
		return running;
	}

	public int getProgress() {
		return progress;
	}

	public long getFileSize() {
		return fileSize;
	}

	public String getSavePath() {
		return Environment.getExternalStorageDirectory().getPath() + "/QUAMETOR/DOWNLOAD/" + appVersionId + ".apk";
	}

	public String getAppVersionId() {
		return appVersionId;
	}

	public String getVersionId() {
		return appVersionId;
	}

	public String getTaskId() {
		return appVersionId;
	}

	public String getAppId() {
		return appId;
	}

	public String getId() {
		return appId;
	}

	public String getTaskKey() {
		return appId;
	}

	public String getAppTitle() {
		return appName;
	}

	public String getAppName() {
		return appName;
	}

	public String getTitle() {
		return appName;
	}

	public String getName() {
		return appName;
	}

	public String getAppDesc() {
		return appDesc;
	}

	public String getCategoryName() {
		return appDesc;
	}

	public String getDescription() {
		return appDesc;
	}

	public String getAppType() {
		return appType;
	}

	public String getCategoryId() {
		return appType;
	}

	public String getAppSize() {
		return appSize;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getAppVersionName() {
		return versionName;
	}

	public String getPackageVersion() {
		return versionName;
	}

	public String getVersion() {
		return versionName;
	}

	/** The downloaded package's version code (0 until it is read from the finished file). */
	public int getVersionCode() {
		return versionCode;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getSubtitle() {
		return downloadUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getRsrc() {
		return rsrc;
	}
}
