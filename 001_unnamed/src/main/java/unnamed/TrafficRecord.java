package unnamed;

/** A stored traffic row of a received application, with the record JSON its upload is built from. */
public class TrafficRecord {
	public String content;
	public String packageName;
	public String dateTime;
	public long gprsTraf;
	public long wifiTraf;
}
