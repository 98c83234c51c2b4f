package unnamed;

/**
 * One app of a saved custom package in the package config file (PackageConfigParser reads it,
 * CustomPkgStore writes it).
 */
public class AppEntry {

	public String appId;
	public String appName;
	public String packageName;
	public String appRsrc;
	public String size;
	public String appVersion;
	public String iconUrl;
}
