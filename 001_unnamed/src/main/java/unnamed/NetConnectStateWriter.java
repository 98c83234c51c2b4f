package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

/** The active network, as the init/netconnectstate answer: {"connected":..,"type":"wifi|mobile|none"}. */
public class NetConnectStateWriter {
	public static String connectStateToJson() {
		ConnectivityManager cm = (ConnectivityManager) AppContext.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		String type = "none";
		if (info != null && info.isConnected()) {
			type = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
		}
		try {
			return new JSONObject().put("connected", !type.equals("none")).put("type", type).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
