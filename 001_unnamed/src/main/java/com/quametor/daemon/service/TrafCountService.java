package com.quametor.daemon.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.TrafficStats;
import android.os.Environment;
import android.os.IBinder;

import com.quametor.daemon.service.request.application.UploadTrafDataNetRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppContext;
import unnamed.AppDataStore;
import unnamed.AppTrafInfo;
import unnamed.ResultXmlParser;
import unnamed.Request2;
import unnamed.RequestParser;
import unnamed.TrafCountTask;
import unnamed.TrafficRecord;

public class TrafCountService extends Service {
	
	/**
	 * Raw lists of AppTrafInfo. baselineUsage holds cumulative bytes per package taken at
	 * onCreate or after the last low-memory save; deltaUsage holds bytes used since then.
	 */
	private List baselineUsage, deltaUsage;

	/**
	 * saveDeltas stores only typeMobile and typeWifi, so traffic tagged typeOther is never saved.
	 */
	private final int typeMobile = 1, typeWifi = 2, typeOther = 3;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Returns null for an empty package list. A package that is missing, or whose stats are
	 * unsupported, gets trafCount 0.
	 */
	private List snapshotUsage(final List arrPackages) {
		final int size = arrPackages.size();
		if (size > 0) {
			final List records = new ArrayList();
			final ConnectivityManager conMgr = (ConnectivityManager) this
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			for (int i = 0; i < size; ++i) {
				AppTrafInfo td = new AppTrafInfo();
				td.packageName = (String) arrPackages.get(i);
				// The network type is read once per snapshot, so all later traffic is charged to
				// it. With no active network the traffic is tagged typeOther.
				final android.net.NetworkInfo activeInfo = conMgr.getActiveNetworkInfo();
				if (activeInfo != null && activeInfo.getType() == android.net.ConnectivityManager.TYPE_MOBILE) {
					td.connectType = this.typeMobile;
				} else if (activeInfo != null && activeInfo.getType() == android.net.ConnectivityManager.TYPE_WIFI) {
					td.connectType = this.typeWifi;
				} else {
					td.connectType = this.typeOther;
				}
				try {
					final ApplicationInfo applicationInfo = this
							.getPackageManager().getApplicationInfo(
									(String) arrPackages.get(i), 0);
					if (applicationInfo != null) {
						// Per-uid TrafficStats needs API 8 (FROYO). A value of -1 means the
						// counter is unavailable.
						if ((AppContext.getSdkVersion() >= android.os.Build.VERSION_CODES.FROYO)
								&& (TrafficStats.getUidTxBytes(applicationInfo.uid) != -1L)) {
							// Sums both directions: the total bytes for the uid since the counters
							// last reset.
							final long receivedBytes = TrafficStats
									.getUidRxBytes(applicationInfo.uid)
									+ TrafficStats
											.getUidTxBytes(applicationInfo.uid);
							if (receivedBytes > 0) {
								td.trafCount = receivedBytes;
							} else {
								td.trafCount = 0;
							}
						} else {
							td.trafCount = 0;
						}
					} else {
						td.trafCount = 0;
					}
				} catch (final Exception e) {
					td.trafCount = 0;
				}
				records.add(td);
			}
			return records;
		}

		return null;
	}

	/**
	 * Lets code outside this class run the private uploadRecords.
	 */
	public static  void uploadPending(TrafCountService service) {
		service.uploadRecords();
	}
	
	/**
	 * Appends to a file at the root of external storage, creating it if absent. All errors are
	 * ignored.
	 */
	public static  void writeLog(String value) {
		try {
			//日志文件位于外部存储根目录
			File f=new File(Environment.getExternalStorageDirectory().getPath(),"1111111.txt");
			//如果文件不存在，要新建一个文件
			if (!f.exists()) {
			    f.createNewFile();
			}
			//以追加方式写入内容
			FileWriter fos=new FileWriter(f,true);
			fos.write(value);
			fos.close();
			} catch (Exception e) {
					
			} 	
}
	
	/**
	 * 上传流量记录
	 */
	private void uploadRecords() {
		writeLog("start\n");
		final List list = AppDataStore.listTrafficRecords(this);
	if (list != null && !list.isEmpty()) {
		writeLog("has data\n");
			for (final Iterator iter = list.iterator(); iter.hasNext();) {
				final TrafficRecord record = (TrafficRecord) iter.next();
					// Records with a null or empty content or packageName are not uploaded and
					// stay stored.
					if ((record != null)
							&& (record.content != null)
							&& (!""
									.equals(record.content))
							&& (record.packageName != null)
							&& (!""
									.equals(record.packageName))) {
					writeLog("has content\n");
						// 请求解析
						final RequestParser parser = new RequestParser();
						final Request2 request = parser
								.parseJson(new ByteArrayInputStream(
										record.content.getBytes()));
					if (request != null) {
						writeLog("has updata\n");
						//添加数据
						request.addFirstValue("flowtime", record.dateTime);
						// Total is mobile plus wifi, for example 300 + 700 is sent as "1000".
						request.addFirstValue("totalflow",
								String.valueOf(record.gprsTraf + record.wifiTraf));
						request.addFirstValue(
								"mobileflow",
								String.valueOf(record.gprsTraf));
						request.addFirstValue("icode", "0");
						final UploadTrafDataNetRequest net = new UploadTrafDataNetRequest(
								request);
						final ResultXmlParser result = (ResultXmlParser) net.uploadActivatedRecord();
						System.out.println("提交是否成功==="+(result != null ? result.getResultCode() : null)
								+"提交的总流量==="+String.valueOf(record.gprsTraf + record.wifiTraf)
								+"提交的gprs流量为======"+String.valueOf(record.gprsTraf));
						// Only result code "000000" deletes the record. On a null result or any
						// other code it stays stored and is sent again on the next upload.
						if ((result != null)
								&& ("000000"
										.equals(result
												.getResultCode()))) {
							writeLog("success\n");
							AppDataStore
									.deleteTraffic(
											record.packageName,
											record.dateTime);
						}
					}
				} else {
					writeLog("no content\n");
				}
			}
		}
	}

	/**
	 * 计算与上次记录流量的差值，差值不大于0的应用不计入结果
	 */
	private List computeDelta(List baseline) {
		int size = baseline.size();
		if (size > 0) {
			List delta = new ArrayList();
			for (int i = 0; i < size; i++) {
				AppTrafInfo t = new AppTrafInfo();
				t.packageName = ((AppTrafInfo) baseline.get(i)).packageName;
				t.connectType = ((AppTrafInfo) baseline.get(i)).connectType;
				// Unlike snapshotUsage, only NameNotFoundException is caught here; other
				// exceptions reach the caller's catch.
				try {
					ApplicationInfo ai = getPackageManager()
							.getApplicationInfo(
									((AppTrafInfo) baseline.get(i)).packageName, 0);
					if (ai != null) {
						if ((AppContext.getSdkVersion() >= 8)
								&& (TrafficStats.getUidTxBytes(ai.uid) != -1L)) {
							// Current cumulative bytes minus the baseline. For example, 7200 -
							// 5000 records 2200. If the counters reset since the baseline, the
							// result is negative and the package is dropped.
							long flow = TrafficStats.getUidRxBytes(ai.uid)
									+ TrafficStats.getUidTxBytes(ai.uid)
									- ((AppTrafInfo) baseline.get(i)).trafCount;
							if (flow > 0) {
								t.trafCount = flow;
							} else {
								t.trafCount = 0;
							}
						} else {
							t.trafCount = 0;
						}
					} else {
						t.trafCount = 0;
					}
				} catch (PackageManager.NameNotFoundException e) {
					t.trafCount = 0;
				}

				if (t.trafCount > 0) {
					delta.add(t);
				}
			}
			return delta;
		}

		return null;
	}

	/**
	 * 保存流量
	 */
	public void saveDeltas() {
		int size = deltaUsage.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				if (((AppTrafInfo) deltaUsage.get(i)).connectType == this.typeMobile) {
					AppDataStore.addTraffic(
							((AppTrafInfo) deltaUsage.get(i)).packageName,
							((AppTrafInfo) deltaUsage.get(i)).trafCount, true);
				} else if (((AppTrafInfo) deltaUsage.get(i)).connectType == this.typeWifi) {
					AppDataStore.addTraffic(
							((AppTrafInfo) deltaUsage.get(i)).packageName,
							((AppTrafInfo) deltaUsage.get(i)).trafCount, false);
				}
			}
		}
	}

	@Override
	public void onCreate() {
		// An empty package list yields a null baseline, so nothing is saved when the service
		// stops.
		List baseline = AppDataStore.listReceivedPackages();
		
		try {
			baselineUsage = snapshotUsage(baseline);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// TrafCountTask gets this service and runs on its own thread, apart from the main thread.
		Thread t = new Thread(new TrafCountTask(this));
		t.start();
		
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		// The delta is taken against the latest baseline, so stopping the service is what
		// records the traffic.
		if (baselineUsage != null && !baselineUsage.isEmpty()) {
			try{
				deltaUsage = computeDelta(baselineUsage);
				saveDeltas();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		if (baselineUsage != null && !baselineUsage.isEmpty()) {
			try{
				deltaUsage = computeDelta(baselineUsage);
				saveDeltas();
				baselineUsage = snapshotUsage(AppDataStore.listReceivedPackages());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		
		super.onLowMemory();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

}
