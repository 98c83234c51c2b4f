package unnamed;

/**
 * One row of DOWNEDAPPS (a finished download), as AppDao reads it.
 */
public class DownloadedAppInfo {
	public String appId, appName, appVersionId, iconUrl, appRsrc, appSize, appPackageVersion, categoryId, categoryName,
			insType, date;
	public String packageName, versionName, versionCode, fileName, id;
}
