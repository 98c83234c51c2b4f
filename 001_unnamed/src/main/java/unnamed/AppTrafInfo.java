package unnamed;

/** A received application's traffic: cumulative or delta bytes, and the network type they count against. */
public class AppTrafInfo {
	public String packageName;
	public int connectType;
	public long trafCount;
}
