package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/** Per received package, the custom-information JSON its sender attached (kept until it is reported). */
public class AppDataStore {

	private static final String RECEIVED = "received_content";

	private static SharedPreferences received(Context context) {
		return context.getSharedPreferences(RECEIVED, Context.MODE_PRIVATE);
	}

	public static void saveReceivedContent(String packageName, String content, Context context) {
		received(context).edit().putString(packageName, content).commit();
	}

	/** The stored JSON, or "" when the package has none. */
	public static String getContent(String packageName, Context context) {
		return received(context).getString(packageName, "");
	}

	/** The packages that have stored content. */
	public static List listReceivedPackages() {
		return new ArrayList(received(AppContextProvider.getContext()).getAll().keySet());
	}

	private static final String TRAFFIC = "received_traffic";

	private static SharedPreferences traffic() {
		return AppContextProvider.getContext().getSharedPreferences(TRAFFIC, Context.MODE_PRIVATE);
	}

	/** Adds bytes a received package used to its row of this second (mobile or Wi-Fi). */
	public static void addTraffic(String packageName, long bytes, boolean mobile) {
		String key = packageName + "#" + new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date());
		String[] row = traffic().getString(key, "0,0").split(",");
		long gprs = Long.parseLong(row[0]) + (mobile ? bytes : 0);
		long wifi = Long.parseLong(row[1]) + (mobile ? 0 : bytes);
		traffic().edit().putString(key, gprs + "," + wifi).commit();
	}

	/** The stored traffic rows, each with its package's stored JSON as content. */
	public static List<TrafficRecord> listTrafficRecords(Context context) {
		List<TrafficRecord> records = new ArrayList<TrafficRecord>();
		for (java.util.Map.Entry<String, ?> e : traffic().getAll().entrySet()) {
			TrafficRecord r = new TrafficRecord();
			r.packageName = e.getKey().substring(0, e.getKey().lastIndexOf('#'));
			r.dateTime = e.getKey().substring(e.getKey().lastIndexOf('#') + 1);
			String[] row = ((String) e.getValue()).split(",");
			r.gprsTraf = Long.parseLong(row[0]);
			r.wifiTraf = Long.parseLong(row[1]);
			r.content = getContent(r.packageName, context);
			records.add(r);
		}
		return records;
	}

	public static void deleteTraffic(String packageName, String dateTime) {
		traffic().edit().remove(packageName + "#" + dateTime).commit();
	}
}
