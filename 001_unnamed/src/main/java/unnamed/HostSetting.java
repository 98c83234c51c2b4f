package unnamed;

/**
 * The one setting for every server address the app names: the system property {@code quametor.host}
 * ({@code host} or {@code host:port}). Unset, each address stays as given; set, every address is sent to
 * that host over plain HTTP with its path kept, as a run or test on this machine needs.
 */
public final class HostSetting {

	public static final String PROPERTY = "quametor.host";

	private HostSetting() {
	}

	/** The given URL, or the same path on the set host. */
	public static String url(String given) {
		String host = System.getProperty(PROPERTY);
		int scheme = given == null ? -1 : given.indexOf("://");
		if (host == null || host.length() == 0 || scheme < 0)
			return given;
		int path = given.indexOf('/', scheme + 3);
		return "http://" + host + (path < 0 ? "" : given.substring(path));
	}

	/** The given host name, or the set host without its port. */
	public static String host(String given) {
		String host = System.getProperty(PROPERTY);
		if (host == null || host.length() == 0)
			return given;
		int colon = host.indexOf(':');
		return colon < 0 ? host : host.substring(0, colon);
	}
}
