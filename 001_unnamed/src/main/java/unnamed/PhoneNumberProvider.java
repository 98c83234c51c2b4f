package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

/** The phone's own number, read from the SIM in the background and kept with the IMSI it was read for. */
public class PhoneNumberProvider {

	private static PhoneNumberProvider instance;

	final Context context;
	final TelephonyManager telephonyManager;
	private final SharedPreferences prefs;
	String phoneNumber;
	String lastImsi;

	private PhoneNumberProvider(Context ctx) {
		context = ctx.getApplicationContext();
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		prefs = context.getSharedPreferences("phone_number", Context.MODE_PRIVATE);
		lastImsi = prefs.getString("imsi", null);
		phoneNumber = prefs.getString("number", "");
	}

	public static synchronized PhoneNumberProvider getInstance(Context ctx) {
		if (instance == null)
			instance = new PhoneNumberProvider(ctx);
		return instance;
	}

	/** Reads the number in the background; the callback gets 0 and the number, or 1. */
	public void load(ResultCallback callback) {
		new Thread(new ImsiFetchTask(this, callback)).start();
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	boolean isSimReady() {
		return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	String fetchPhoneNumber() {
		String number = telephonyManager.getLine1Number();
		prefs.edit().putString("number", number).putString("imsi", lastImsi).commit();
		return number;
	}
}
