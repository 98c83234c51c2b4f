package com.talletia.modp.flashtransfer.wifi;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.talletia.modp.flashtransfer.ijetty.IJetty;
import com.talletia.modp.flashtransfer.log.TransferLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The WifiAdmin class.<BR>
 * This class is used to manage the wifi connection.
 */
public class WifiAdmin {
	private static final String TAG = "WifiAdmin";
	private WifiManager mWifiManager;
	private WifiInfo mWifiInfo;
	private List mWifiList;
	private List mWifiConfiguration;
	/**
	 * Static id of the network last added by addNetwork. It stays -1 until then, and
	 * disconnectWifi does nothing while it is -1.
	 */
	private static int netId = -1;
	/**
	 * Selects the WPA branch of createWifiInfo.
	 */
	private static final int TYPE = 3;
	private static WifiAdmin wifiAdmin = null;
	private static final String PASSWORD = "flashtransfer";
	private DhcpInfo info;
	public static final int WIFI_CONNECTED = 1;
	public static final int WIFI_CONNECT_FAILED = 2;
	public static final int WIFI_CONNECTING = 3;

	/**
	 * Maps the advertised name to its port text, with "" meaning the SSID carried no port. scanAp
	 * fills it and connectWifiAP reads it.
	 */
	private HashMap wifiApPort = new HashMap();

	/**
	 * The private constructor of class WifiAdmin.<BR>
	 * In this method the WifiAdmin will be initialized.
	 * 
	 * @param context
	 *            - The context of application
	 */
	private WifiAdmin(Context context) {
		mWifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		mWifiInfo = mWifiManager.getConnectionInfo();
		info = mWifiManager.getDhcpInfo();
		// Creating the singleton turns station wifi off.
		closeWifi();
	}

	/**
	 * The method that add network.<BR>
	 * In this method network will be added
	 * 
	 * @param wifiConfig
	 *            - WifiConfiguration
	 */
	private boolean addNetwork(WifiConfiguration wifiConfig) {
		if (wifiConfig == null) {
			return false;
		}
		// addNetwork returns -1 on failure. That -1 is stored too, and enabling it fails, so the
		// method returns false.
		int wcgID = mWifiManager.addNetwork(wifiConfig);
		netId = wcgID;
		return mWifiManager.enableNetwork(wcgID, true);
	}

	/**
	 * The method that check the wifi state.<BR>
	 * In this method the state of wifi will be checked.
	 * 
	 * @return the state of wifi
	 */
	private int checkState() {
		return mWifiManager.getWifiState();
	}

	/**
	 * The method that create an instance of WifiConfiguration.<BR>
	 * In this method an instance of WifiConfiguration will be created.
	 * 
	 * @param SSID
	 *            - The SSID.
	 * @param type
	 *            - The wifi type
	 * 
	 * @return an instance of WifiConfiguration
	 */
	private WifiConfiguration createWifiInfo(String SSID, int type) {
		WifiConfiguration config = new WifiConfiguration();
		// Bit sets are emptied so that only the flags of the chosen type below are set.
		config.allowedAuthAlgorithms.clear();
		config.allowedGroupCiphers.clear();
		config.allowedKeyManagement.clear();
		config.allowedPairwiseCiphers.clear();
		config.allowedProtocols.clear();
		// Returns null for a blank name, so addNetwork then reports false.
		if (SSID == null || "".equals(SSID.trim())) {
			return null;
		} else {
			// The platform expects plain-text SSIDs in double quotes.
			config.SSID = "\"" + SSID + "\"";
			// A saved network with the same SSID is removed first, so the new settings replace it
			// instead of sitting beside it.
			WifiConfiguration tempConfig = this.isExsits(SSID);
			if (tempConfig != null) {
				mWifiManager.removeNetwork(tempConfig.networkId);
			}
			if (type == 1) { // WIFICIPHER_NOPASS
				config.wepKeys[0] = null;
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				config.wepTxKeyIndex = 0;
			} else if (type == 2) { // WIFICIPHER_WEP
				config.hiddenSSID = true;
				config.wepKeys[0] = "\"" + PASSWORD + "\"";
				config.allowedAuthAlgorithms
						.set(WifiConfiguration.AuthAlgorithm.SHARED);
				config.allowedGroupCiphers
						.set(WifiConfiguration.GroupCipher.CCMP);
				config.allowedGroupCiphers
						.set(WifiConfiguration.GroupCipher.TKIP);
				config.allowedGroupCiphers
						.set(WifiConfiguration.GroupCipher.WEP40);
				config.allowedGroupCiphers
						.set(WifiConfiguration.GroupCipher.WEP104);
				config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
				config.wepTxKeyIndex = 0;
			} else if (type == 3) { // WIFICIPHER_WPA
				// The quotes mark an ASCII passphrase. The text is the same as the hotspot
				// password set in WifiAP.
				config.preSharedKey = "\"" + PASSWORD + "\"";
				config.hiddenSSID = true;
				config.allowedAuthAlgorithms
						.set(WifiConfiguration.AuthAlgorithm.OPEN);
				config.allowedGroupCiphers
						.set(WifiConfiguration.GroupCipher.TKIP);
				config.allowedKeyManagement
						.set(WifiConfiguration.KeyMgmt.WPA_PSK);
				config.allowedPairwiseCiphers
						.set(WifiConfiguration.PairwiseCipher.TKIP);
				config.allowedGroupCiphers
						.set(WifiConfiguration.GroupCipher.CCMP);
				config.allowedPairwiseCiphers
						.set(WifiConfiguration.PairwiseCipher.CCMP);
				config.status = WifiConfiguration.Status.ENABLED;
			}
		}

		return config;
	}

	/**
	 * This method that create an instance of WifiAdmin.<BR>
	 * In this instance an instance of WifiAdmin will be generated.
	 * 
	 * @param ctx
	 *            - The context of the application.
	 */
	public static synchronized WifiAdmin getInstance(Context ctx) {
		if (wifiAdmin == null && ctx != null) {
			wifiAdmin = new WifiAdmin(ctx);
		}
		return wifiAdmin;
	}

	/**
	 * The method that convert int type of ip to string.<BR>
	 * In this method the given int by parameter will be converted to string.
	 * 
	 * @param ip
	 *            - The given address.
	 */
	private String ipIntToString(int ip) {
		StringBuffer sb = new StringBuffer();
		int c1 = ip & 0xff;
		int c2 = (ip >> 8) & 0xff;
		int c3 = (ip >> 16) & 0xff;
		int c4 = (ip >> 24) & 0xff;
		sb.append(c1).append(".").append(c2).append(".").append(c3)
				.append(".").append(c4);
		return sb.toString();
	}

	/**
	 * The method that check whether the parameter SSID was exists or not.<BR>
	 * In this method the SSID parameter will be checked.
	 * 
	 * @param SSID
	 *            - The SSID.
	 * @return the wifi configuration
	 */
	private WifiConfiguration isExsits(String SSID) {
		List<WifiConfiguration> existingConfigs = mWifiManager
				.getConfiguredNetworks();
		// Compares against the quoted form stored by the platform.
		if (existingConfigs != null && existingConfigs.size() > 0) {
			for (WifiConfiguration existingConfig : existingConfigs) {
				if (existingConfig.SSID != null
						&& existingConfig.SSID.equals("\"" + SSID + "\"")) {
					return existingConfig;
				}
			}
		}
		return null;
	}

	/**
	 * This method that close wifi.<BR>
	 * In this method wifi will be closed, when this method called.
	 */
	public void closeWifi() {
		if (mWifiManager.isWifiEnabled()) {
			mWifiManager.setWifiEnabled(false);
		}
	}

	/**
	 * This method that connect wifi ap.<BR>
	 * In this method wifi ap will be connected.
	 * 
	 * @param index
	 *            - The position of wifi ap in wifi list
	 */
	public void connectConfiguration(int index) {
		// The index must lie within the list fetched by the last scanAp call.
		if (mWifiConfiguration.size() == 0 || index >= mWifiConfiguration.size()) {
			TransferLog
					.error(TAG,
							"connectConfiguration:configuration list is empty or index value is wrong!");
			return;
		}
		mWifiManager.enableNetwork(
				((WifiConfiguration) mWifiConfiguration.get(index)).networkId,
				true);
	}

	/**
	 * This method that connect wifi ap.<BR>
	 * In this method wifi ap will be connected.
	 * 
	 * @param ssid
	 *            - ssid of wifi ap
	 */
	public void connectWifiAP(String ssid) {

		if (ssid == null || "".equals(ssid.trim())) {
			TransferLog.error(TAG, "connectWifiAP:ssid is null or empty!");
			TransferLog.saveErrorLog(TAG,
					"connectWifiAP:ssid is null or empty!");
			return;
		}
		// "" means the hotspot advertised no port, so its SSID is just the name plus "fsend". The
		// ssid should be one returned by scanAp so that the map holds an entry for it.
		if ("".equals(wifiApPort.get(ssid))) {

			boolean addNetwork = addNetwork(this.createWifiInfo(ssid + "fsend", TYPE));

			if (!addNetwork) {
				TransferLog.error(TAG, "connectWifiAP:addNetwork failed!");
				TransferLog.saveErrorLog(TAG, "connectWifiAP:addNetwork failed!");

				return;
			}
		} else {

			// Rebuilds the full advertised SSID. For example, "phone" with "8080" gives
			// "phoneport8080fsend", matching WifiAP.openWifiAp.
			boolean addNetwork = addNetwork(this.createWifiInfo(ssid + "port"
					+ wifiApPort.get(ssid) + "fsend", TYPE));

			if (!addNetwork) {
				TransferLog.error(TAG, "connectWifiAP:addNetwork failed!");
				TransferLog.saveErrorLog(TAG, "connectWifiAP:addNetwork failed!");

				return;
			}
		}

		// Adopts the sender's port, or keeps the current one when none was advertised. scanAp only
		// stores port text that isValidPort accepts, so the parse cannot fail.
		int wifiPort = ((String) wifiApPort.get(ssid)).length() != 0 ? Integer
				.valueOf((String) wifiApPort.get(ssid)) : IJetty.getPort();
		IJetty.setPort(wifiPort);
	}

	/**
	 * This method that create an instance of WifiConfiguration.<BR>
	 * In this method an instance of WifiConfiguration will be generated.
	 * 
	 * @param SSID
	 *            - The SSID.
	 * @return the instance of WifiConfiguration
	 */
	public WifiConfiguration createWifiInfo(String SSID) {
		if (SSID == null || "".equals(SSID.trim())) {
			return null;
		}
		return this.createWifiInfo(SSID, TYPE);
	}

	/**
	 * This method that disconnect wifi.<BR>
	 * In this method the added network will be disabled and wifi disconnected.
	 */
	public void disconnectWifi() {
		if (netId == -1) {
			TransferLog.error(TAG, "netId:" + netId);
		} else {
			TransferLog.info(TAG, "disconnect wifi  netID is" + netId);
			mWifiManager.disableNetwork(netId);
			// Disables the network first so the device does not rejoin it straight after the
			// disconnect.
			mWifiManager.disconnect();
		}
	}

	/**
	 * This method that get configuration.<BR>
	 * In this method the configuration will be got, if called.
	 * 
	 * @return the configuration
	 */
	public List getConfiguration() {
		return mWifiConfiguration;
	}

	/**
	 * This method that get connected ap ip.<BR>
	 * In this method the connected ap ip will be got and returned.
	 * 
	 * @return this method returns the ap ip address
	 */
	public String getConnectIP() {
		return this.ipIntToString(getIPAddress());
	}

	/**
	 * This method that get ip address.<BR>
	 * In this method the ip address will be got and returned.
	 * 
	 * @return this method returns the ip address
	 */
	public int getIPAddress() {
		mWifiInfo = mWifiManager.getConnectionInfo();
		return mWifiInfo == null ? 0 : mWifiInfo.getIpAddress();
	}

	/**
	 * This method that get local ip address.<BR>
	 * In this method the local ip address will be got and returned.
	 * 
	 * @return this method returns the local ip address
	 */
	public String getLocalIpAddress() {
		info = mWifiManager.getDhcpInfo();
		return info == null ? null : ipIntToString(info.ipAddress);
	}

	/**
	 * This method that get mac address.<BR>
	 * In this method the mac address will be got and returned.
	 * 
	 * @return this method returns the mac address
	 */
	public String getMacAddress() {
		mWifiInfo = mWifiManager.getConnectionInfo();
		return mWifiInfo == null ? null : mWifiInfo.getMacAddress();
	}

	/**
	 * This method that get network id.<BR>
	 * In this method the network id will be got and returned.
	 * 
	 * @return this method returns the network id
	 */
	public int getNetworkId() {
		mWifiInfo = mWifiManager.getConnectionInfo();
		return mWifiInfo == null ? 0 : mWifiInfo.getNetworkId();
	}

	/**
	 * This method that get server address.<BR>
	 * In this method the server address will be got and returned.
	 * 
	 * @return this method returns the server address
	 */
	public String getServerAddress() {
		info = mWifiManager.getDhcpInfo();
		return info == null ? null : ipIntToString(info.serverAddress);
	}

	/**
	 * This method that get wifi info.<BR>
	 * In this method the wifi info will be got and returned.
	 * 
	 * @return this method returns the wifi info
	 */
	public String getWifiInfo() {
		mWifiInfo = mWifiManager.getConnectionInfo();
		return mWifiInfo == null ? null : mWifiInfo.toString();
	}

	/**
	 * This method that check whether network exist or not.<BR>
	 * In this method the network will be checked.
	 * 
	 * @return this method returns the true if network exist, otherwise false.
	 */
	public boolean isNetWorkExist(WifiConfiguration config) {
		List<WifiConfiguration> existingConfigs = mWifiManager
				.getConfiguredNetworks();
		if (existingConfigs != null) {
			for (int i = 0; i < existingConfigs.size(); i++) {
				// config.SSID must already be in quoted form to match.
				if (existingConfigs.get(i).SSID.equals(config.SSID)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * This method that check whether wifi was connected or not.<BR>
	 * In this method the state wifi will be checked.
	 * 
	 * @param context
	 *            - The applcation context
	 * @return the state of wifi
	 */
	public int isWifiContected(Context context) {

		int isWidiConnect = WIFI_CONNECTED;

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Any state other than connecting, obtaining an address or connected, including
		// disconnected, counts as a failure.
		if (wifiNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.OBTAINING_IPADDR
				|| wifiNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTING) {
			isWidiConnect = WIFI_CONNECTING;
		} else if (wifiNetworkInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
			isWidiConnect = WIFI_CONNECTED;
		} else {
			isWidiConnect = WIFI_CONNECT_FAILED;
		}

		return isWidiConnect;
	}

	/**
	 * This method that check whether wifi was enabled or not.<BR>
	 * In this method the state wifi will be checked.
	 * 
	 * @return if enabled the return value is true, otherwise false
	 */
	public boolean isWifiEnabled() {
		int wifiState = checkState();
		// 2 and 3 are the platform's enabling and enabled wifi states.
		return (wifiState == 2) || (wifiState == 3);
	}

	/**
	 * This method that open wifi.<BR>
	 * In this method wifi will be opened, when this method called.
	 */
	public void openWifi() {
		// close wifi ap
		if (WifiAP.isWifiApEnabled(mWifiManager)) {
			// The hotspot is shut first so that station wifi can then be turned on.
			WifiAP.closeWifiAp(mWifiManager);
		}

		mWifiManager.setWifiEnabled(true);
	}

	/**
	 * This method that ping host.<BR>
	 * In this method the connection will be pinged.
	 * 
	 * @param host
	 *            - ip address on which ping will be executed
	 * @return boolean the value true if ping was successful, false otherwise
	 */
	public boolean pingHost(String host) {
		boolean result = false;
		if (host == null || "".equals(host)) {
			TransferLog.error(TAG, "ip is null or empty!");
			TransferLog.saveErrorLog(TAG, "WifiAdmin.pingHost: ip is null or empty!");
		} else {
			Process pp = null;
			try {
				// Sends one packet with a 100-second deadline and blocks the calling thread until
				// ping exits. Exit status 0 means a reply arrived.
				pp = Runtime.getRuntime().exec(
						new String[] { "ping", "-c", "1", "-w", "100", host });
				int state = pp.waitFor();
				if (state == 0) {
					result = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
				StringBuffer sb = new StringBuffer();
				StackTraceElement[] stackArray = e.getStackTrace();
				for (int i = 0; i < stackArray.length; i++) {
					StackTraceElement element = stackArray[i];
					sb.append(element.toString() + "\n");
				}
				TransferLog.error(TAG, "" + e.getMessage());
				TransferLog.saveErrorLog(TAG, "WifiAdmin.pingHost  " + sb);
			} catch (InterruptedException e) {
				e.printStackTrace();
				TransferLog.error(TAG, "" + e.getStackTrace().toString());
				StringBuffer sb = new StringBuffer();
				StackTraceElement[] stackArray = e.getStackTrace();
				for (int i = 0; i < stackArray.length; i++) {
					StackTraceElement element = stackArray[i];
					sb.append(element.toString() + "\n");
				}
				TransferLog.saveErrorLog(TAG, "WifiAdmin.pingHost  " + sb);
			} finally {
				if (pp != null) {
					try {
						pp.getInputStream().close();
						pp.getOutputStream().close();
						pp.getErrorStream().close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					pp.destroy();
				}
			}
		}

		return result;

	}

	/**
	 * Checks whether the given text is a decimal port number between 1 and
	 * 65535.
	 */
	private static boolean isValidPort(String value) {
		// The length check comes before parseInt so that long digit strings cannot overflow. For
		// example, "0" and "65536" are rejected, while "8080" and "00080" (80) are accepted.
		if (value == null || value.length() == 0 || value.length() > 5) {
			return false;
		}
		for (int k = 0; k < value.length(); k++) {
			char c = value.charAt(k);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		int port = Integer.parseInt(value);
		return port > 0 && port <= 65535;
	}

	/**
	 * This method that scan wifi ap.<BR>
	 * In this method the wifi ap will be scanned when this method was called.
	 * 
	 * @return the list of wifi ap
	 */
	public List scanAp() {
		// startScan only requests a scan, so the results read next may come from an earlier scan.
		mWifiManager.startScan();
		TransferLog.info(TAG, "start scanning wifi ap");
		mWifiList = mWifiManager.getScanResults();
		mWifiConfiguration = mWifiManager.getConfiguredNetworks();
		if (mWifiList != null) {
			int i = mWifiList.size();

			ArrayList wifiApList = new ArrayList<>();
			for (int j = 0; j < i; j++) {
				String wifiSsid = ((ScanResult) mWifiList.get(j)).SSID;

				TransferLog.info(TAG, wifiSsid + "has been found");
				// Only SSIDs containing "fsend" belong to this app's hotspots.
				if (wifiSsid == null || "".equals(wifiSsid.trim())
						|| !wifiSsid.contains("fsend")) {
					continue;
				} else {
					String realSsid = null;
					String port = "";

					if (wifiSsid.contains("port")) {
						int portEnd = wifiSsid.indexOf("fsend");
						// Skips names where "port" appears only after "fsend", for example
						// "fsendport80".
						if (wifiSsid.indexOf("port") + "port".length() > portEnd) {
							continue;
						}
						// The last "port" before "fsend" marks the port, so the name may itself
						// contain "port".
						int portIndex = wifiSsid.lastIndexOf("port",
								portEnd - "port".length());
						port = wifiSsid.substring(portIndex + "port".length(), portEnd);
						if (port.length() != 0 && !isValidPort(port)) {
							continue;
						}
						// Empty text between the markers, as in "phoneportfsend", belongs to the
						// name, which is then "phoneport".
						realSsid = wifiSsid.substring(0, port.length() == 0 ? portEnd : portIndex);
					} else {
						realSsid = wifiSsid.substring(0,
								wifiSsid.indexOf("fsend"));
					}

					wifiApList.add(realSsid);
					// A later result with the same name overwrites the earlier port, while the
					// list keeps both entries.
					wifiApPort.put(realSsid, port);
				}
			}

			if (wifiApList.size() == 0) {
				TransferLog.saveErrorLog(TAG,
						"WifiAdmin.scanAp(): no ap has been accept!");
			}
			return wifiApList;
		} else {
			TransferLog.info(TAG, "no ap has been found");
			// Returns null when there are no scan results at all, and an empty list when results
			// exist but none match.
			return null;
		}
	}

}
