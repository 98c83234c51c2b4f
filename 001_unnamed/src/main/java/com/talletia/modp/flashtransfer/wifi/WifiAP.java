package com.talletia.modp.flashtransfer.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.talletia.modp.flashtransfer.ijetty.IJetty;
import com.talletia.modp.flashtransfer.log.TransferLog;
import com.talletia.modp.flashtransfer.util.TransferUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The WifiAP class.<BR>
 * This class is used as wifi AP information.
 */
public class WifiAP {

	/**
	 * These state codes are static and are rewritten by getWifiAPState, so comparisons must go
	 * through these fields and not through fixed numbers.
	 */
	private static int wifiApStateEnabling = 2;
	private static int wifiApStateEnabled = 3;
	private static int wifiApStateFailed = 4;
	/**
	 * Offset added to every AP state code. Only ever set to 10, and once set it stays for the life
	 * of the process.
	 */
	private static int constant = 0;
	private WifiManager wifiManager;
	private static WifiAP wifiAP = null;
	private String defaultPassword = "flashtransfer";
	private static final String TAG = "WifiAP";
	private DhcpInfo info;

	/**
	 * The private constructor of class WifiAP.<BR>
	 * In this instance an instance of WifiAP will be initialized.
	 * 
	 * @param context
	 *            - The context of the application.
	 */
	private WifiAP(Context context) {
		this.wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Creating the singleton turns off any hotspot that is already running.
		closeWifiAp();
	}

	/**
	 * This method closes wifi ap.<BR>
	 * In this method wifi ap will be closed.
	 */
	public static void closeWifiAp(WifiManager manager) {
		// Reads the current AP configuration and passes it back with false. Reflection errors are
		// logged and swallowed, so the hotspot may stay on without the caller knowing.
		if (manager != null && isWifiApEnabled(manager)) {
			try {
				Method method = manager.getClass().getMethod(
						"getWifiApConfiguration");
				method.setAccessible(true);

				WifiConfiguration config = (WifiConfiguration) method
						.invoke(manager);
				Method setWifiApEnabled = manager.getClass().getMethod(
						"setWifiApEnabled", WifiConfiguration.class,
						boolean.class);
				setWifiApEnabled.invoke(manager, config, false);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				TransferLog.error(TAG, e.getMessage());
				TransferLog.saveErrorLog(TAG, e.getMessage());
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				TransferLog.error(TAG, e.getMessage());
				TransferLog.saveErrorLog(TAG, e.getMessage());
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				TransferLog.error(TAG, e.getMessage());
				TransferLog.saveErrorLog(TAG, e.getMessage());
			} catch (InvocationTargetException e) {
				e.printStackTrace();
				TransferLog.error(TAG, e.getMessage());
				TransferLog.saveErrorLog(TAG, e.getMessage());
			}
		}
	}

	/**
	 * This method that create an instance of WifiAP.<BR>
	 * In this instance an instance of WifiAP will be generated.
	 * 
	 * @param context
	 *            - The context of the application.
	 */
	public static synchronized WifiAP getInstance(Context context) {

		// A null context on the first call returns null. Later calls return the existing instance
		// whatever context they pass.
		if (wifiAP == null && context != null) {
			wifiAP = new WifiAP(context);
		}
		return wifiAP;
	}

	/**
	 * This method that get wifi ap state.<BR>
	 * In this method wifi ap state will be acquired.
	 * 
	 * @return the state of wifi ap
	 */
	private int getWifiAPState() {
		// Starts as the failed code, so if the reflective call throws, isApEnabled reports false.
		int state = wifiApStateFailed;
		try {
			state = (Integer) this.wifiManager.getClass()
					.getMethod("getWifiApState").invoke(this.wifiManager);
			// some platforms report the AP states offset by 10
			if (state >= 10) {
				constant = 10;
			}
			// The offset is applied here, for example state 13 makes the enabled code 13 rather
			// than 3.
			wifiApStateEnabling = constant + 2;
			wifiApStateEnabled = constant + 3;
			wifiApStateFailed = constant + 4;
		} catch (Exception e) {

			TransferLog.error(TAG, e.getMessage());
			TransferLog.saveErrorLog(TAG, e.getMessage());
		}
		return state;
	}

	/**
	 * The method that convert int type of ip to string.<BR>
	 * In this method the given int by parameter will be converted to string.
	 * 
	 * @param address
	 *            - The given address.
	 */
	private String ipIntToString(int address) {

		StringBuffer sb = new StringBuffer();
		int c1 = address & 0xff;
		int c2 = (address >> 8) & 0xff;
		int c3 = (address >> 16) & 0xff;
		int c4 = (address >> 24) & 0xff;
		sb.append(c1).append(".").append(c2).append(".").append(c3)
				.append(".").append(c4);
		return sb.toString();
	}

	/**
	 * This method checks whether wifi AP was enabled or not.<BR>
	 * In this method the state of wifi Ap will be checked.
	 * 
	 * @param manager
	 *            - WifiManager.
	 * @return the state of wifi ap
	 */
	public static boolean isWifiApEnabled(WifiManager manager) {
		boolean result = false;
		if (manager != null) {
			try {
				Method method = manager.getClass().getMethod("isWifiApEnabled");
				method.setAccessible(true);
				result = (Boolean) method.invoke(manager);
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
				TransferLog.error(TAG, e.getMessage());
				TransferLog.saveErrorLog(TAG, e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
				TransferLog.error(TAG, e.getMessage());
				TransferLog.saveErrorLog(TAG, e.getMessage());
			}
		}
		return result;
	}

	/**
	 * This method that close wifi ap.<BR>
	 * In this method wifi ap will be closed, when this method called.
	 */
	public void closeWifiAp() {
		if (this.wifiManager != null) {
			if (isApEnabled()) {
				try {
					Method method = this.wifiManager.getClass().getMethod(
							"getWifiApConfiguration");
					method.setAccessible(true);

					WifiConfiguration config = (WifiConfiguration) method
							.invoke(this.wifiManager);
					Method setWifiApEnabled = this.wifiManager.getClass().getMethod(
							"setWifiApEnabled", WifiConfiguration.class,
							boolean.class);
					setWifiApEnabled.invoke(this.wifiManager, config, false);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
					TransferLog.error(TAG, e.getMessage());
					TransferLog.saveErrorLog(TAG, e.getMessage());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					TransferLog.error(TAG, e.getMessage());
					TransferLog.saveErrorLog(TAG, e.getMessage());
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					TransferLog.error(TAG, e.getMessage());
					TransferLog.saveErrorLog(TAG, e.getMessage());
				} catch (InvocationTargetException e) {
					e.printStackTrace();
					TransferLog.error(TAG, e.getMessage());
					TransferLog.saveErrorLog(TAG, e.getMessage());
				}
			}
		}
	}

	/**
	 * This method get server address.<BR>
	 * In this method the server address of wifi Ap will be got and returned.
	 * 
	 * @return this method return the server address of wifi ap.
	 */
	public String getServerAddress() {
		info = this.wifiManager.getDhcpInfo();
		// Returns null when the platform gives no DHCP info.
		return info == null ? null : ipIntToString(info.serverAddress);

	}

	/**
	 * This method checks whether wifi AP was enabled or not.<BR>
	 * In this method the state of wifi Ap will be checked.
	 * 
	 * @return the state of wifi ap
	 */
	public boolean isApEnabled() {
		boolean result = false;
		int wifiState = getWifiAPState();
		// Enabling counts as enabled, so a hotspot that is still starting is treated as on.
		result = (wifiApStateEnabling == wifiState)
				|| (wifiApStateEnabled == wifiState);
		return result;
	}

	/**
	 * This method that open wifi ap.<BR>
	 * In this method wifi ap will be opened, when this method called.
	 * 
	 * @param ssid
	 *            - ssid of wifi ap
	 * @return the state of wifi ap if opened
	 */
	public boolean openWifiAp(String ssid) {
		if (ssid == null || "".equals(ssid.trim())) {

			TransferLog.error(TAG, "openWifiAp:ssid is null or empty!");
			TransferLog.saveErrorLog(TAG,
					"WifiAdmin.openWifiAp:ssid is null or empty!");

			return false;
		}
		// Names of 18 or more characters are cut to their first 16. Names of 16 or 17 characters
		// are kept whole.
		if (ssid != null && ssid.length() >= 18) {
			ssid = ssid.substring(0, 16);
			TransferLog.info(TAG,
					"the ssid is too long, sub String to length 17, ssid is"
							+ ssid);
		}
		WifiConfiguration wifiConfig = new WifiConfiguration();
		// The port is embedded between "port" and "fsend" so that WifiAdmin.scanAp on the
		// receiving device can parse it. For example, name "phone" with port 8080 gives
		// "phoneport8080fsend".
		wifiConfig.SSID = ssid + "port" + IJetty.getPort() + "fsend";
		wifiConfig.hiddenSSID = false;
		// set up encrypted network identity as WPA/WPA2 with pre shared
		// key
		wifiConfig.preSharedKey = defaultPassword;

		wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
		wifiConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
		wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
		wifiConfig.allowedPairwiseCiphers
				.set(WifiConfiguration.PairwiseCipher.CCMP);
		wifiConfig.allowedGroupCiphers
				.set(WifiConfiguration.GroupCipher.CCMP);
		wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);

		// Station wifi is switched off before the hotspot is requested.
		if (this.wifiManager.getConnectionInfo() != null) {
			wifiManager.setWifiEnabled(false);
		}

		// Runs after every field is set and before the config is handed to setWifiApEnabled.
		TransferUtil.setApSSIDForHTC(wifiConfig);

		Method method;
		boolean result = false;
		try {
			TransferLog
					.info("setwifiapenabled  wifiConfig",
							"set htc wifi ap wificonfig keymanagement is "
									+ wifiConfig.allowedKeyManagement);
			method = this.wifiManager.getClass().getMethod("setWifiApEnabled",
					WifiConfiguration.class, boolean.class);
			// Stays false if the method is missing or throws.
			result = (Boolean) method.invoke(this.wifiManager, wifiConfig, true);
			TransferLog.info(TAG, "create wifi ap   result is" + result);
		} catch (Exception e) {
			e.printStackTrace();
			TransferLog.info(TAG, "create wifi ap failed, reason is "
					+ e.getMessage());
			TransferLog.saveErrorLog(TAG,
					"WifiAdmincreate wifi ap failed, reason is "
							+ e.getMessage());
		}
		return result;
	}
}
