package unnamed;

/** One text message as the daemon moves it: the columns of content://sms it uses. */
public class SmsItem {
	public int id;
	public String address;
	public String body;
	public long date;
	public int type;
	public int read;
}
