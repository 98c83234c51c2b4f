package com.unicom.android.game.log;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.unicom.android.game.log.db.LogDB;

import org.json.JSONObject;

import java.util.List;

import unnamed.HostSetting;
import unnamed.Logger;
import unnamed.LogQueue;

public class LogAgent {
	private LogQueue mQueue;
	private String mBaseUrl;
	LogDB mLogDB;
	HandlerThread uploadLogThread;
	public LogAgent(Context context,String baseUrl,LogQueue queue) {
		this.initBaseUrl(baseUrl);
		this.mQueue = queue;
		mLogDB = new LogDB(context);
	}
	private void initBaseUrl(String baseUrl) {
		if(!baseUrl.endsWith("/")){
			baseUrl += "/";
		}
		if(!baseUrl.startsWith("http://")){
			baseUrl = "http://" + baseUrl;
		}
		mBaseUrl = HostSetting.url(baseUrl);
	}
	
	public void onEvent(LogEvent event, boolean fromDB){
		String url = (new StringBuilder(String.valueOf(mBaseUrl))).append(event.getEventKey()).toString();
		LogResponseListener response = new LogResponseListener(mLogDB,fromDB,null);
		LogErrorListener error = new LogErrorListener(event, mLogDB,fromDB,null);
		LogRequest httpClient = new LogRequest(url,event,response,error);
		this.mQueue.add(httpClient);
	}
	public void onEvent(String eventKey, String eventData) {
		if (!(TextUtils.isEmpty(eventKey)) && eventData != null) {
			onEvent(eventKey, eventData,false, null);
		}
	}
	
	public void onEvent(String eventKey, String eventData, boolean fromDB,LogResultListener listener) {
		String url = (new StringBuilder(String.valueOf(mBaseUrl))).append(eventKey).toString();
		LogEvent event=new LogEvent(eventKey,eventData);
		LogResponseListener response = new LogResponseListener(mLogDB,fromDB,listener);
		LogErrorListener error = new LogErrorListener(event, mLogDB,fromDB,listener);
		LogRequest httpClient = new LogRequest(url,event,response,error);
		this.mQueue.add(httpClient);
	}
	
	public void onEvent(String eventKey, JSONObject dataJson) {
		if (!(TextUtils.isEmpty(eventKey)) && dataJson != null) {
			onEvent(eventKey, dataJson.toString(),false, null);
		}
	}

	public void onEvent(String eventKey, JSONObject dataJson, LogResultListener resultListener) {
		if (!(TextUtils.isEmpty(eventKey)) && dataJson != null) {
			onEvent(eventKey, dataJson.toString(), false, resultListener);
		}
	}
	public void uploadAllLog(){
		final HandlerThread thread = new HandlerThread("upload-log-thread");
		uploadLogThread = thread;
		thread.start();
		Logger.debug("method uploadAllLog");
		new Handler(thread.getLooper()).post(new Runnable() {
			public void run() {
				List<LogEvent> list = mLogDB.getLogEevent();
				Logger.debug("db event size:"+list.size());
				for(LogEvent event :list){
					onEvent(event,true);
				}
				thread.quit();
			}
		});
	}
}
