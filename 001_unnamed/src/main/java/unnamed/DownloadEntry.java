/*
 * Records one download as an md5 string, an app name and a file path; appName can be set but has
 * no getter, so it shows only in toString.
 */
package unnamed;

import java.io.Serializable;

/**
 * 下载记录
 * 
 */
public class DownloadEntry implements Serializable{
	
	/**
	 * md5
	 */
	private String md5;
	/**
	 * appName
	 */
	private String appName;
	/**
	 * filePath
	 */
	private String filePath;
	
	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	/**
	 * Joins the three fields with "++" and prints a null field as "null", for example md5 "ab", no
	 * name and path "/x" give "ab++null++/x".
	 */
	@Override
	public String toString() {
		return new StringBuilder(String.valueOf(md5)).append("++").append(appName).append("++").append(filePath).toString();
	}
}
