package com.quametor.daemon.notify;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quametor.daemon.service.GuardService;

import java.util.List;

public class UsbBroadcastReceiver extends BroadcastReceiver {
	/**
	 * Must equal the fully qualified name of GuardService, since isServiceRunning matches class
	 * names exactly.
	 */
	private final String serviceClassName = "com.quametor.daemon.service.GuardService";
	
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
		// Only 30 running services are scanned. A later entry is reported as not running.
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
		try {
			// Raw action strings for USB mass storage connect and disconnect. Any exception in
			// this handler is swallowed.
			if(intent.getAction().equals("android.intent.action.UMS_CONNECTED")) {
				// commit() writes synchronously, so USB_LINK is stored before the service is
				// started.
				context.getSharedPreferences("app_config", Context.MODE_PRIVATE)
				.edit().putBoolean("USB_LINK" , true).commit();
				
				if(!isServiceRunning(context, serviceClassName)) {
					context.startService(new Intent(context, GuardService.class));
				}
			} else if(intent.getAction().equals("android.intent.action.UMS_DISCONNECTED")) {
				context.getSharedPreferences("app_config", Context.MODE_PRIVATE)
				.edit().putBoolean("USB_LINK" , false).commit();
				
				if(isServiceRunning(context, serviceClassName)) {
					context.stopService(new Intent(context, GuardService.class));
				}
			}
		} catch (Exception ex) {
			
		}
	}

}
