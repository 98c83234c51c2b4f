package com.quametor.daemon.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.uniread.ndk.DataSecurity;
import com.talletia.modp.flashtransfer.util.TransferUtil;

import java.io.FileOutputStream;

import unnamed.AppContext;
import unnamed.AppScanThread;
import unnamed.ConnectionServer;
import unnamed.ConnectionType;
import unnamed.WifiDisconnectReceiver;

public class GuardService extends Service {
	/**
	 * Static, so the flag outlives each service instance. startGuardThread never sets it; it
	 * changes only through setThreadStarted.
	 */
	private static boolean threadStarted = false;

	private ConnectionServer monitor;

	private WifiDisconnectReceiver wifiReceiver;

	private ConnectionType helper;

	private final String versionFileName = "version.txt";

	public static ConnectionServer getMonitor(GuardService params) {
		return params.monitor;
	}

	public static void setThreadStarted(boolean status) {
		threadStarted = status;
	}

	public ConnectionType getHelper() {
		return helper;
	}

	/**
	 * MODE_PRIVATE replaces any existing file. The content is encoded with the platform default
	 * charset, and failures are only printed.
	 */
	public void writeFile(String fileName, String content) {
		try {
			//向指定文件输出内容 模式为仅本应用可读写
			FileOutputStream fo = this.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			fo.write(content.getBytes());
			fo.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startGuardThread() {
		if (!threadStarted) {
			AppScanThread t = new AppScanThread(this);
			t.start();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// Context保存
		AppContext.setContext(this);

		// SDK 等级保存
		AppContext.setMode(Build.VERSION.SDK_INT);

		// 启动监视线程
		startGuardThread();

		// 启动WIFI或者USB连接监听服务
		monitor = new ConnectionServer(this);
		monitor.start();

		// 启动WIFI意外断开广播接收者
		wifiReceiver = new WifiDisconnectReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.quametor.daemon.wifidisconnected");
		registerReceiver(wifiReceiver, intentFilter);

		// 写入版本信息文件
		try {
			DataSecurity ds = new DataSecurity();
			String fingerPrint = ds.a(this);

			DataSecurity ds1 = new DataSecurity();
			fingerPrint = ds1.b(fingerPrint,
					AppContext.getContext());

			int versionCode = getPackageManager()
					.getPackageInfo(getPackageName(),
							0).versionCode;
			String userName = TransferUtil.getUserImsi(this);

			// Layout is versionCode###fingerPrint###userName. For example, versionCode 12 gives
			// "12###" followed by the other two strings joined by "###".
			StringBuilder versionInfo = new StringBuilder();
			versionInfo.append(versionCode);
			versionInfo.append("###");
			versionInfo.append(fingerPrint);
			versionInfo.append("###");
			versionInfo.append(userName);

			writeFile(this.versionFileName, versionInfo.toString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		super.onCreate();
	} // end onCreate

	@Override
	public void onDestroy() {
		// Stops the connection monitor and unregisters the receiver registered in onCreate. Each
		// onCreate must be paired with this.
		monitor.stop();
		unregisterReceiver(wifiReceiver);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The system recreates the service after it is killed. Since super is not called, the
		// framework does not invoke onStart below.
		return START_STICKY;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Bundle信息
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			if (monitor != null) {
				// 连接状态只做判断，不做处理
				if (bundle.getString("clientState").equals("wifiOn")) {
				} else if (bundle.getString("clientState").equals("usbOn")) {
				}
			}
		}

		super.onStart(intent, startId);
	}
}
