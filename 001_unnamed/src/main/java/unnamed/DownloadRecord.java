package unnamed;

/**
 * One row of UNDOWNAPPS (an unfinished download), as AppDao.getUndownloadApps reads it.
 */
public class DownloadRecord {
	public String appId, appName, appVersionId, appRsrc, downloadUrl, iconUrl, percent, categoryId, categoryName,
			insType, appPackageId;
	public String packageName, packageVersion, fileName, id;
}
