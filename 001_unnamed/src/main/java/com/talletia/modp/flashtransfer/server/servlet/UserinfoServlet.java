/*
 * Handles a peer's user-info request: the whole request body is read as text and rebroadcast
 * inside an Android intent along with the status parameter. Unless the status is "offline", the
 * servlet answers with a JSON object describing this device. The nickname, picture id and client
 * type come from the shared preferences file "for_transfer". The IMEI, IMSI, MAC and model come
 * from the telephony, wifi and Build APIs. GET requests go through the same path as POST, and the
 * androidContext, debug and logSaveDir fields inherited from BaseServlet must be set beforehand.
 */
package com.talletia.modp.flashtransfer.server.servlet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talletia.modp.flashtransfer.server.WebLog;
import com.talletia.modp.flashtransfer.util.TransferUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UserinfoServlet extends BaseServlet {

	private static final long serialVersionUID = -6465315590738071743L;

	private static final String FILE_TRANSFER = "for_transfer";

	private static final String KEY_NICKNAME = "nickname";
	private static final String KEY_USER_PIC_ID = "userPicId";
	private static final String KEY_CLIENT_TYPE = "clientType";

	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		// 获取请求参数
		String status = request.getParameter("status");
		// The status may be null; only the exact string "offline" suppresses the reply.
		WebLog.write("UserinfoServlet param[status]:" + status, debug,
				logSaveDir);
		// 处理请求参数
		response.setCharacterEncoding("UTF-8");
		InputStream in = null;
		OutputStream out = null;
		String message = "";
		try {
			in = new BufferedInputStream(request.getInputStream());
			byte[] bff = new byte[1024];
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			// Reads in 1024-byte chunks until end of stream, so a body of any length is collected
			// and an empty body yields "".
			for (int n; (n = in.read(bff)) != -1;) {
				buf.write(bff, 0, n);
			}
			// Decodes the bytes with the platform default charset, not the request's declared
			// encoding.
			message = buf.toString();
			WebLog.write("UserinfoServlet User information: " + message, debug,
					logSaveDir);

			// 发送广播
			Intent intent = new Intent(
					"com.talletia.modp.flashtransfer.receiver.action.USER_INFO");
			intent.putExtra("message", message);
			intent.putExtra("status", status);
			// The broadcast goes out before any reply, so receivers see offline notices too, even
			// though those get no response body.
			androidContext.sendBroadcast(intent);

			// 应答Client
			if (!"offline".equals(status)) {
				// The stream is opened only when replying; otherwise out stays null and the
				// finally block skips closing it.
				out = response.getOutputStream();
				try {
					JSONObject messageTmp = new JSONObject();
					int userPicId = getUserPicId(androidContext);
					String apIp = TransferUtil.getLocalIp();
					String imei = getIMEI(androidContext);
					String name = getNickname(androidContext);
					String smac = getUserMac(androidContext);
					String sua = getDeviceUAInfo();
					String imsi = getUserImsi(androidContext);
					String clientType = getClientType(androidContext);
					messageTmp.put("imageid", userPicId);
					messageTmp.put("name", name);
					messageTmp.put("ip", apIp);
					messageTmp.put("imei", imei);
					messageTmp.put("imsi", imsi);
					messageTmp.put("ua", sua);
					messageTmp.put("mac", smac);
					messageTmp.put("clienttype", clientType);
					WebLog.write("UserinfoServlet apserver imageid:" + userPicId
							+ ", name:" + name + ", apIp:" + apIp + ", imei:"
							+ imei, debug, logSaveDir);
					// Writes raw bytes in the default charset; setCharacterEncoding above affects
					// only a writer, not this stream.
					out.write(messageTmp.toString().getBytes());
					out.flush();
				} catch (JSONException e) {
					// All puts come before the write, so on this exception the client receives an
					// empty body.
					WebLog.write("UserinfoServlet JSONException: " + e, debug,
							logSaveDir);
				}
			}
		} finally {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		}

	}

	@Override
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		// Query parameters serve as status here, so GET and POST behave identically.
		doPost(request, response);
	}

	private String getIMEI(Context context) {
		String imei = "";
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		if (TextUtils.isEmpty(imei)) {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifi.getConnectionInfo();
			if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
				// Falls back to the wifi MAC with colons removed, e.g. "aa:bb:cc:dd:ee:ff" becomes
				// "aabbccddeeff"; with no MAC the result is "".
				imei = wifiInfo.getMacAddress().replace(":", "");
			} else {
				imei = "";
			}
		}
		return imei;
	}

	private String getLocalIp() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!isReservedAddr(inetAddress)) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			WebLog.write("UserinfoServlet SocketException: " + ex, debug,
					logSaveDir);
		}
		return "";
	}

	private String getNickname(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_TRANSFER,
				Context.MODE_PRIVATE);
		// Falls back to "taylor" when no nickname has been stored.
		String nickname = sp.getString(KEY_NICKNAME, "taylor");
		return nickname;
	}
	
	
	public static String getUserImsi(Context context) {
		String imsi;
		 TelephonyManager iPhoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	     imsi = iPhoneManager.getSubscriberId();
	     if (TextUtils.isEmpty(imsi)) {
	    	 // Reports "0" rather than null or empty when no subscriber id is available.
	    	 imsi = "0";
	     }
		return imsi;
	}
	
	public static String nulltoblank(String string) {
		return string == null ? "" : string;
	}

	private static String getDeviceUAInfo() {
		String brand = Build.BRAND;
		String model = Build.MODEL;
		if (null != brand && null != model) {
			// A model already prefixed by the brand, ignoring case, is kept as is; otherwise they
			// are joined without a separator, e.g. "Samsung" and "SM-G930" give "SamsungSM-G930".
			if (!model.toLowerCase().startsWith(brand.toLowerCase())) {
				model = brand + model;
			}
		} else {
			model = nulltoblank(brand) + nulltoblank(model);
		}
		// Uses "taylor" when both brand and model are missing or empty.
		return "".equals(model) ? "taylor" : model;
	}
	
	private static String getUserMac(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	public static String getClientType(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_TRANSFER,
				Context.MODE_PRIVATE);
		// Falls back to "unKnownType" when no client type is stored.
		String clientType = sp.getString(KEY_CLIENT_TYPE, "unKnownType");
		return clientType;
	}
	
	private int getUserPicId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILE_TRANSFER,
				Context.MODE_PRIVATE);
		// Falls back to 0 when no picture id is stored.
		int userPicId = sp.getInt(KEY_USER_PIC_ID, 0);

		return userPicId;
	}
	
	// Only addresses ending in ".1" (the access point itself) are accepted
	private boolean isReservedAddr(InetAddress inetAddr) {
		return inetAddr.isAnyLocalAddress() || inetAddr.isLinkLocalAddress()
				|| inetAddr.isLoopbackAddress()
				|| !inetAddr.getHostAddress().endsWith(".1");
	}

}
