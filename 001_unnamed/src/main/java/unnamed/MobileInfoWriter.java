package unnamed;

import android.content.Context;
import android.os.Build;

import com.talletia.modp.flashtransfer.util.TransferUtil;

import org.json.JSONObject;

/** The phone's model, system, identity and free storage, as the init/getmobileinfo answer. */
public class MobileInfoWriter {
	public static String mobileInfoToString(boolean xml) {
		Context ctx = AppContext.getContext();
		String[][] info = {
				{"model", Build.MODEL},
				{"brand", Build.BRAND},
				{"sdk", String.valueOf(AppContext.getSdkVersion())},
				{"release", Build.VERSION.RELEASE},
				{"imei", TransferUtil.getIMEI(ctx)},
				{"imsi", TransferUtil.getUserImsi(ctx)},
				{"sdcardavailable", String.valueOf(TransferUtil.getSDCardAvailableSize())}};
		if (xml) {
			XmlWriter w = new XmlWriter("mobile");
			for (String[] kv : info) {
				w.attr(kv[0], kv[1]);
			}
			return w.finish();
		}
		try {
			JSONObject o = new JSONObject();
			for (String[] kv : info) {
				o.put(kv[0], kv[1] == null ? "" : kv[1]);
			}
			return o.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
