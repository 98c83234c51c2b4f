package unnamed;

public class TimeApi {

	
	public static String TIME_URL = "http://time.example/interface/store/user/gettime.jsp";
	
}
