package com.quametor.daemon.notify;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.quametor.daemon.service.TrafCountService;

import java.util.List;

/** * 网络状态变化时启动或停止流量统计服务，关机时停止服务 */
public class TrafCountEngine extends BroadcastReceiver {
	
	private Context context;
	
	/**
	 * Compared with the class names of running services, so it must stay the fully qualified name
	 * of TrafCountService.
	 */
	private final String serviceClassName = "com.quametor.daemon.service.TrafCountService";
	
	/** 
	* 判断某个服务是否正在运行的方法 
	* @param mContext 
	* @param className 
	* @return true false  
	*/ 
	public static boolean isServiceRunning(Context mContext, String className) { 
		boolean isRunning = false; 
		ActivityManager activityManager = (ActivityManager) 
		(mContext.getSystemService(Context.ACTIVITY_SERVICE)); 
		// Only the first 30 running services are checked. A service past that limit counts as not
		// running.
		List<ActivityManager.RunningServiceInfo> serviceList 
		= activityManager.getRunningServices(30); 

		if (!(serviceList.size()>0)) { 
		return false; 
		} 

		for (int i=0; i<serviceList.size(); i++) { 
		 if (serviceList.get(i).service.getClassName().equals(className)) { 
		   isRunning = true; 
		   break; 
		   } 
		} 
		return isRunning; 
	}
	
	@Override
	public void onReceive(Context context, Intent intent) { 
		this.context = context;
		
		try {
			// Parses the SDK level from its string form. Below 9, or unparsable, the receiver does
			// nothing.
			int version = Integer.valueOf(android.os.Build.VERSION.SDK);
			if(version < 9) return;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return;
		}
		
		if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			ConnectivityManager cwjManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = cwjManager.getActiveNetworkInfo();
			try {
				if(activeNetInfo != null && activeNetInfo.isAvailable()) {
					// Stopping first makes the service run onDestroy, which saves traffic since
					// its last baseline. The new start then runs onCreate, which takes a fresh
					// baseline tagged with the current network type.
					if(isServiceRunning(context, serviceClassName)) {
						context.stopService(new Intent(context, TrafCountService.class));
					}
					
					context.startService(new Intent(context, TrafCountService.class));
				} else {
					// With no usable network, stopping the service saves the traffic gathered so
					// far.
					if(isServiceRunning(context, serviceClassName)) {
						context.stopService(new Intent(context, TrafCountService.class));
					}
				}
			} catch(Exception ex) {
				ex.printStackTrace();
			}
			
		} else if(intent.getAction().equals(Intent.ACTION_SHUTDOWN)) {
			try {
				// On shutdown, stopping the service lets its onDestroy save the traffic before
				// power-off.
				if(isServiceRunning(context, serviceClassName)) {
					context.stopService(new Intent(context, TrafCountService.class));
				}
			} catch(Exception ex) {
				
			}
		}
	}
}
