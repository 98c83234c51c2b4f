package unnamed;

import android.os.Build;

import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes an OTG op-status record (as DeviceInfoReportTask does for Wi-Fi): the action, this phone's brand,
 * model, system and display, and the reason and code of the failure.
 */
public class OtgInfoReporter implements Runnable {

	final ShoppingCartFragment fragment;
	private final String action, reason, resCode;

	public OtgInfoReporter(ShoppingCartFragment fragment, String action, String reason, String resCode) {
		this.fragment = fragment;
		this.action = action;
		this.reason = reason;
		this.resCode = resCode;
	}

	public void run() {
		if (fragment.getActivity() == null)
			return;
		List<LogField> params = new ArrayList<LogField>();
		params.add(new LogField("opstatus", action));
		params.add(new LogField("lbrand", Build.BRAND));
		params.add(new LogField("lmodel", Build.MODEL));
		params.add(new LogField("lversion", Build.DISPLAY));
		params.add(new LogField("lsdkversion", Build.VERSION.RELEASE));
		params.add(new LogField("otgerror", reason));
		params.add(new LogField("opstype", "otg"));
		params.add(new LogField("errortype", resCode));
		OpStatusLog.writeOpStatus(params, fragment.getActivity());
	}
}
