/*
 * Holds the time endpoint, resolved once through HostSetting.url when the class loads.
 */
package unnamed;

public class TimeApi {

	
	public static String TIME_URL = HostSetting.url("http://time.example/interface/store/user/gettime.jsp");
	
}
