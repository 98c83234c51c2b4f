package com.talletia.modp.flashtransfer;

public class Constants {
	public static final int JETTY_PORT = 8479;
	
	public static final String WEB_CONTEXT = "valronor";
	
	/**
	 * Each URL is "/" + WEB_CONTEXT + its path, e.g. "/valronor/userinfo", so changing WEB_CONTEXT
	 * moves every endpoint at once.
	 */
	public static final String USERINFO_URL = "/" + WEB_CONTEXT + "/userinfo";

	public static final String APPINSTALL_URL = "/" + WEB_CONTEXT + "/appinstallinfo";

	public static final String APPINFO_URL = "/" + WEB_CONTEXT + "/appinfo";

	public static final String CUSTOMINFO_URL = "/" + WEB_CONTEXT + "/custominfo";

	public static final String DOWNLOAD_URL = "/" + WEB_CONTEXT + "/download";

	public static final String APPSENDRESULT_URL = "/" + WEB_CONTEXT + "/sendresult";

	public static final String DOWNLOAD_DIR = "/flashtransfer/transferApp";

	public static final String FILE_EXTENSION_NAME = ".apk";

	/**
	 * 30 * 1000 = 30000, which is thirty seconds when read as milliseconds.
	 */
	public static final int CONNECT_TIMEOUT = 30 * 1000;

	public static final int READ_TIMEOUT = 30 * 1000;

	/**
	 * Below API 33, the app's own broadcasts reach its receivers only from holders of this
	 * signature permission, which the manifest declares.
	 */
	public static final String BROADCAST_PERMISSION = "com.telnolia.and.quametor.permission.INTERNAL_BROADCAST";

}
